/*
 * Plans truck loads for Gr records read from up to three workbook sheets, and writes dispatch
 * marks back into the same file. readFromExcel refills three shared static lists from sheets 0 to
 * 2. main builds destination and route lookups from them, then steps a reference day forward 30
 * times. Each day callRoutine re-reads the file, ages each Gr against its destination's SLA and
 * TAT, groups Grs by route and passes each group to assignVehicles. The Grs placed on trucks are
 * marked active through writeXLSXFile, so later days skip them, and main finally prints per-route
 * results and a truck-weighted average efficiency.
 */
package drameTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadFromExcelUpdated {

    private static final Logger log = LoggerFactory.getLogger(ReadFromExcelUpdated.class);

    /**
     * Relative path, resolved against the working directory; readFromExcel and writeXLSXFile both
     * use it, so the workbook is read and then overwritten in place.
     */
    private static final String FILE_PATH = "src/main/java/drameTo/SLA Route Data - AL Hosur - Iteration 5.xlsx";

    /**
     * Destination SLA/TAT rows from sheet 1. These three lists are shared static state:
     * readFromExcel clears and refills them, and main and callRoutine read them between calls.
     */
    private static List<WareHouseToDestinationTat> warehouseToDestinationTatList = new ArrayList<>();

    /**
     * Gr rows from sheet 0, rebuilt on each read so that active flags written back by
     * writeXLSXFile show up.
     */
    private static List<Gr> grList = new ArrayList<>();

    private static List<Route> routeList = new ArrayList<>();

    /**
     * Reads sheets 0, 1 and 2 by position and ignores any later sheet. Cells are picked by column
     * index, not by header text, and the cell iterator skips cells a row lacks, so a missing cell
     * leaves its field unset.
     */
    private static void readFromExcel() throws ParseException, IOException {

        System.out.println(warehouseToDestinationTatList.size());
        System.out.println(grList.size());
        System.out.println(routeList.size());

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(FILE_PATH);

            Workbook workbook = new XSSFWorkbook(fis);
            int numberOfSheets = workbook.getNumberOfSheets();
            //empty all table here
            grList.clear();
            // Clearing comes after the file opens, so a missing file keeps the old contents, while
            // a parse failure midway leaves the lists partly refilled.
            warehouseToDestinationTatList.clear();
            routeList.clear();

            for(int i = 0;i < numberOfSheets;i++){
                if(i == 0) {

                    Sheet sheet = workbook.getSheetAt(i);
                    Iterator<Row> rowIterator = sheet.iterator();
                    if(rowIterator.hasNext())
                        rowIterator.next();
                    while (rowIterator.hasNext()) {
                        // One Gr per data row; it is added even if none of its columns matched.
                        Gr gr = new Gr();
                        Row row = rowIterator.next();
                        Iterator<Cell> cellIterator = row.cellIterator();
                        while (cellIterator.hasNext()) {
                            Cell cell = cellIterator.next();
                            System.out.println(cell.toString());

                            // The cell text must look like dd-MMM-yyyy, with a month abbreviation
                            // in the JVM default locale; anything else throws ParseException and
                            // aborts the whole read.
                            if (cell.getColumnIndex() == 2) {
                                System.out.println(cell.toString());
                                SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
                                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = format1.parse(cell.toString());
                                String dateString = format2.format(date);
                                System.out.println(dateString);
                                // Joda reads the yyyy-MM-dd text as midnight in the JVM default
                                // zone, and withZone keeps that instant, only viewing it at
                                // +05:30; main's reference day is built the same way, so the two
                                // compare day start to day start.
                                DateTime dateTime = DateTime.parse(dateString).withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
                                gr.setEnteredTime(dateTime);
                            } else if (cell.getColumnIndex() == 1) {
                                // A numeric id becomes the text of a double, e.g. 1234 gives
                                // "1234.0"; writeXLSXFile converts the same way, so its matches
                                // still hold. Other cell types leave the id unset.
                                if (Cell.CELL_TYPE_STRING == cell.getCellType())
                                    gr.setGrId(String.valueOf(cell.getStringCellValue()));
                                else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType())
                                    gr.setGrId(String.valueOf(cell.getNumericCellValue()));
                                else
                                    System.out.println("Illegal value for GrId");
                            } else if (cell.getColumnIndex() == 3) {
                                gr.setDestination(String.valueOf(cell.getStringCellValue()));
                            } else if(cell.getColumnIndex() == 7){
                                // The cast truncates, so 12.9 boxes becomes 12.
                                gr.setBoxCount((int) cell.getNumericCellValue());
                            }
                            else if(cell.getColumnIndex() == 8){
                                // assignVehicles only plans Grs whose flag is 0; writeXLSXFile
                                // sets it to 1 once a Gr is placed on a truck.
                                gr.setIsActive((int) cell.getNumericCellValue());
                            }
                            else {
                                System.out.println("Random column encountered");
                            }
                        }
                        System.out.println("Gr detected : " + gr.toString());
                        grList.add(gr);
                    }
                }

                else if(i == 1){
                    Sheet sheet = workbook.getSheetAt(i);
                    Iterator<Row> rowIterator = sheet.iterator();
                    if(rowIterator.hasNext())
                        rowIterator.next();
                    if(rowIterator.hasNext())
                        rowIterator.next();
                    System.out.println("Reached here");
                    while (rowIterator.hasNext()) {
                        WareHouseToDestinationTat wareHouseToTat = new WareHouseToDestinationTat();
                        Row row = rowIterator.next();
                        Iterator<Cell> cellIterator = row.cellIterator();
                        while (cellIterator.hasNext()) {
                            Cell cell = cellIterator.next();
                            System.out.println(" " + cell.toString());
                            if (cell.getColumnIndex() == 1) {
                                wareHouseToTat.setDestination(String.valueOf(cell.getStringCellValue()));
                            } else if (cell.getColumnIndex() == 4) {
                                System.out.println("Sla value : " + cell.toString());
                                // SLA may be stored as text or as a number; text that does not
                                // parse as a double throws NumberFormatException, and any other
                                // type is read as numeric.
                                if (Cell.CELL_TYPE_STRING == cell.getCellType())
                                    wareHouseToTat.setSla(Double.valueOf(cell.getStringCellValue()));
                                else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType())
                                    wareHouseToTat.setSla(cell.getNumericCellValue());
                                else {
                                    System.out.println("Illegal Sla Value");
                                    wareHouseToTat.setSla(cell.getNumericCellValue());
                                }
                            } else if (cell.getColumnIndex() == 5) {
                                // TAT is combined with SLA and the elapsed days in callRoutine's
                                // age formula.
                                wareHouseToTat.setTat(cell.getNumericCellValue());
                            }
                        }
                        warehouseToDestinationTatList.add(wareHouseToTat);
                    }
                    for (WareHouseToDestinationTat tat : warehouseToDestinationTatList){
                        System.out.println(tat.toString());
                    }
                }
                else if(i == 2){
                    Sheet sheet = workbook.getSheetAt(i);
                    // Sheet 2 has no header skip: every row, the first included, is read as a
                    // route.
                    Iterator<Row> rowIterator = sheet.iterator();
                    while (rowIterator.hasNext()) {
                        Route route = new Route();
                        route.setDestinationList(new ArrayList<>());
                        Row row = rowIterator.next();
                        Iterator<Cell> cellIterator = row.cellIterator();
                        while (cellIterator.hasNext()) {
                            Cell cell = cellIterator.next();
                            System.out.println(cell.toString());
                            // Column 0 holds the route id, truncated to int; every other existing
                            // cell is appended as a destination in column order, with gaps
                            // skipped.
                            if (cell.getColumnIndex() == 0) {
                                route.setRouteId((int) cell.getNumericCellValue());
                            } else {
                                route.getDestinationList().add(String.valueOf(cell.getStringCellValue()));
                            }
                        }
                        System.out.println("Route detected : " + route.toString());
                        routeList.add(route);
                    }
                }
                fis.close();
            }
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
            throw e;
        }
        catch(IOException e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Marks as active (column 8 set to 1) every GR row whose column-1 id is in grId, then
     * overwrites the source file. A matched row without a cell 8 gets one.
     */
    public static void writeXLSXFile(List<String> grId) throws IOException {
        try {
            FileInputStream file = new FileInputStream(FILE_PATH);
            XSSFWorkbook workbook = new XSSFWorkbook(file);
            // Only sheet 0, the Gr sheet, is changed; the other sheets are written back as they
            // were read.
            XSSFSheet sheet = workbook.getSheetAt(0);
            Iterator<Row> rowIterator = sheet.iterator();
            if (rowIterator.hasNext())
                rowIterator.next();
            while (rowIterator.hasNext()) {
                Row row = rowIterator.next();
                Iterator<Cell> cellIterator = row.cellIterator();

                while (cellIterator.hasNext()) {
                    Cell cell = cellIterator.next();

                    if (cell.getColumnIndex() == 1) {
                        String grIdFromCell = null;
                        // Same conversion as readFromExcel, so ids compare equal: a numeric 1234
                        // yields "1234.0" on both sides. A cell of any other type yields null.
                        if (Cell.CELL_TYPE_STRING == cell.getCellType())
                            grIdFromCell = String.valueOf(cell.getStringCellValue());
                        else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType())
                            grIdFromCell = String.valueOf(cell.getNumericCellValue());

                        if (grId.contains(grIdFromCell)) {
                            // The cell loop then ends: an added cell breaks the iterator, and
                            // only column 1 is needed.
                            row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellValue(1);
                            break;
                        }
                    }
                }
            }
            // The input is closed before the same path is opened for writing; the in-memory
            // workbook, with its changes, then replaces the file's contents.
            file.close();

            FileOutputStream outFile = new FileOutputStream(new File(FILE_PATH));
            workbook.write(outFile);
            outFile.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads a truck load and an allowed deficit from standard input; nextInt throws
     * InputMismatchException on non-integer input. The pair sets each truck's target range, from
     * load minus deficit to load plus deficit.
     */
    public static void main(String[] args) throws ParseException, IOException {

        //Take only truck Load here, and find total load from grList, and then calculate performance
        Scanner in = new Scanner(System.in);
        System.out.println("Enter an truckLoad");
        int truckLoad = in.nextInt();
        System.out.println("You entered truckLoad " + truckLoad);
        System.out.println("Enter the allowed deficit : ");
        int allowedDeficit = in.nextInt();

        readFromExcel();

        Map<String, WareHouseToDestinationTat> destinationTatMap = new HashMap<>();

        for (WareHouseToDestinationTat wareHouseToDestinationTat : warehouseToDestinationTatList) {
            destinationTatMap.put(wareHouseToDestinationTat.getDestination(), wareHouseToDestinationTat);
        }

        Map<Integer, Route> routeMap = new HashMap<>();

        for (Route route : routeList) {
            // Keyed by route id, a later duplicate winning; these Route objects from the first
            // read serve all 30 days.
            routeMap.put(route.getRouteId(), route);
        }

        System.out.println("Gr list : " + grList.size());
        System.out.println("WarehouseDestinationTatList : " + warehouseToDestinationTatList.size());
        System.out.println("Route List : " + routeList.size());

        // Fixed starting day, parsed the same way as Gr dates so that day differences line up.
        DateTime referenceDateTime = DateTime.parse("2015-11-02").withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));

        OutputFile outputFile = new OutputFile();
        // Simulates 30 consecutive days. Each callRoutine writes active flags to the file, so Grs
        // shipped on one day are skipped on later days, and a rerun starts from the already
        // updated workbook.
        for(int i = 0;i < 30;i++) {
            System.out.println(referenceDateTime);
            OutputObject outputObject = callRoutine(routeMap, destinationTatMap, referenceDateTime, truckLoad, allowedDeficit);
            if(outputFile.getOutputObjectList() == null)
                outputFile.setOutputObjectList(new ArrayList<>());
            outputFile.getOutputObjectList().add(outputObject);
            referenceDateTime = referenceDateTime.plusDays(1);
        }
        List<OutputObject> outputObList = outputFile.getOutputObjectList();
        double truckCount = 0;
        double fillPercentage = 0;
        // Each printed line is the processing date followed by ",efficiency,routeId,trucksCount"
        // for every route that had Grs that day.
        for(OutputObject object : outputObList){
            System.out.print(object.getDateOfProcessing());
            List<RouteWiseDataList> routeList = object.getRouteWiseDataList();
            for(RouteWiseDataList route : routeList){
                // Routes without trucks are left out of the average; the rest add their efficiency
                // weighted by truck count.
                if(route.trucksCount > 0) {
                    fillPercentage += (route.trucksCount) * (route.efficiency);
                    truckCount += route.trucksCount;
                }
                System.out.print(",");
                System.out.print(route.efficiency + "," + route.routeId + "," + route.trucksCount);
            }
            System.out.println();

        }

        // Average efficiency per truck: routes with 2 trucks at 75 and 1 truck at 90 give (150 +
        // 90) / (100 × 3) × 100 = 80. With no trucks at all this is 0/0, which prints NaN.
        System.out.println("Overall efficiency : " + ((fillPercentage / (100 * truckCount)) * 100));
    }

    /**
     * One day of planning: re-reads the workbook, ages the Grs and groups them by route, assigns
     * trucks per route, marks the assigned Grs active in the file and returns the day's per-route
     * results.
     */
    private static OutputObject callRoutine(Map<Integer, Route> routeMap, Map<String, WareHouseToDestinationTat> destinationTatMap, DateTime referenceDateTime, int truckLoad, int allowedDeficit) throws IOException, ParseException {
        // re-read all tables, so that Grs whose isActive was set to 1 by writeXLSXFile are picked up

        readFromExcel();

        OutputObject outputObject = new OutputObject();
        outputObject.setDateOfProcessing(referenceDateTime);

        Map<Integer, List<Gr>> routeGrMap = new HashMap<>();

        for (Gr gr : grList) {
                String destination = gr.getDestination();
                // A Gr whose destination appears on several routes joins each of those lists, and
                // so may be planned on more than one route.
                for (Integer routeId : routeMap.keySet()) {
                    if (routeMap.get(routeId).getDestinationList().contains(destination)) {
                        if (!routeGrMap.containsKey(routeId))
                            routeGrMap.put(routeId, new ArrayList<>());
                        // Every destination on a route must have a row in sheet 1; otherwise get
                        // returns null and this line throws NullPointerException.
                        double grSla = destinationTatMap.get(destination).getSla();
                        double grTat = destinationTatMap.get(destination).getTat();
                        // Elapsed days as a fraction, using milliseconds per day: a Gr entered 3
                        // days before the reference gives 3.0.
                        double daysPast = (referenceDateTime.getMillis() - gr.getEnteredTime().getMillis()) / (86400000.0);
                        System.out.println("Age : " + (grSla - (grTat + daysPast)));
                        // Age is the slack left: SLA 5, TAT 2 and 3 days past give 5 - (2 + 3) =
                        // 0, which assignVehicles treats as urgent; a positive age means not yet
                        // urgent.
                        gr.setAge(grSla - (grTat + daysPast));
                        routeGrMap.get(routeId).add(gr);
                    }
            }
        }
        List<String> grIdListToChangeStatus = new ArrayList<>();

        System.out.println(routeGrMap.size());

        List<RouteWiseDataList> routeWiseDataList = new ArrayList<>();

        // Only routes with at least one matching Gr appear in the output, even when no truck is
        // formed for them.
        for (Integer routeId : routeGrMap.keySet()) {
            RouteWiseDataList routeWiseData = new RouteWiseDataList();
            routeWiseData.setRouteId(routeId);
            System.out.println("GrList size : " + routeGrMap.get(routeId).size());
            Map<Truck, List<Gr>> map = assignVehicles(routeGrMap.get(routeId), referenceDateTime, truckLoad, allowedDeficit);
            System.out.println("Trucks start here");
            // assignVehicles returns null when nothing can ship; such routes keep the default
            // truck count of 0.
            if (map != null && map.size() != 0) {
                int totalLoad = 0;
                for (Truck truck : map.keySet()) {
                    System.out.println("truck count  :" + truck.truckCount);
                    totalLoad += truck.truckCount;
                    System.out.println(truck.truckCount + " " + map.get(truck).toString());
                    // Every Gr on any truck is collected for marking active, so it is not planned
                    // again on later days.
                    for (Gr gr : map.get(truck)) {
                        grIdListToChangeStatus.add(gr.getGrId());
                    }
                    routeWiseData.setTrucksCount(map.size());
                    // Set on each pass, so the values left after the last truck cover all of them:
                    // 18 boxes on 2 trucks with load 10 and deficit 2 give 18 / (2 × 12) × 100 =
                    // 75.
                    double efficiency = (((double) totalLoad / (map.size() * (truckLoad + allowedDeficit))) * 100);
                    routeWiseData.setEfficiency(efficiency);
                    System.out.println("Efficiency : " + efficiency + "  totalLoad : " + totalLoad + " truckLoad : " + truckLoad + " number of trucks : " + map.size());
                }
            }
            else
                routeWiseData.setEfficiency(0);
            routeWiseDataList.add(routeWiseData);
        }
        outputObject.setRouteWiseDataList(routeWiseDataList);
        // Written after all routes are planned; the next day's re-read then sees these Grs as
        // active.
        writeXLSXFile(grIdListToChangeStatus);
        return outputObject;
    }


    /**
     * Total box count of the list; 0 for an empty list.
     */
    private static int sumOfList(List<Gr> grList) {
        int sum = 0;
        for (Gr gr : grList) {
            sum += gr.getBoxCount();
        }
        return sum;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ReadFromExcelUpdated, hence "new
     * ReadFromExcelUpdated().new Truck(...)". It holds a truck's box total and keeps Object's
     * equals and hashCode, so as a HashMap key every Truck is distinct, even when two totals
     * match.
     */
    public class Truck{
        int truckCount;
        public Truck(int tc){
            truckCount = tc;
        }

        public int getTruckCount() {
            return truckCount;
        }
    }

    /**
     * Greedy first fit in list order: each Gr is taken if it still fits under target. Boxes 4, 7,
     * 3 with target 8 take 4, skip 7 (11 > 8), then take 3, for a sum of 7. A target below every
     * box count gives an empty list.
     */
    public static List<Gr> getBestList(List<Gr> enteredList, int target) {

        int sum = 0;
        List<Gr> bestList = new ArrayList<>();

        for (Gr gr : enteredList) {
            if (sum + gr.getBoxCount() <= target) {
                bestList.add(gr);
                sum += gr.getBoxCount();
            }
        }
        return bestList;
    }


    /**
     * Splits one route's Grs into trucks whose box totals aim for truckLoad ± allowedDeficit,
     * urgent Grs first. Returns null for a null or empty input, or when there are no urgent Grs
     * and everything is below the lower limit; otherwise it returns a Truck-to-Grs map, which may
     * be empty. Sorts the caller's list in place.
     */
    private static Map<Truck, List<Gr>> assignVehicles(List<Gr> grList, DateTime referencedTime, int truckLoad, int allowedDeficit) {
        Map<Truck, List<Gr>> solutionMap = null;
        Map<Truck, List<Gr>> finalSolutionMap = null;
        if (grList != null && grList.size() != 0) {
            // Ascending age puts the most overdue Grs first, so getBestList favours them when
            // filling trucks.
            Collections.sort(grList, new Comparator<Gr>() {
                @Override
                public int compare(Gr o1, Gr o2) {
                    if (o1.getAge() < o2.getAge())
                        return -1;
                    if (o1.getAge() > o2.getAge())
                        return 1;
                    return 0;
                }
            });
            List<Gr> urgentGrsList = new ArrayList<>();
            List<Gr> otherGrList = new ArrayList<>();
            for (Gr gr : grList) {
                // Only Grs entered strictly before the reference instant and not yet active are
                // planned; the rest go on no truck.
                if (gr.getEnteredTime().isBefore(referencedTime) && gr.getIsActive() == 0) {
                    if (gr.getAge() <= 0)
                        urgentGrsList.add(gr);
                    else
                        otherGrList.add(gr);
                }
            }
            System.out.println("Urgent list : " + urgentGrsList.toString());
            System.out.println("Other List : " + otherGrList.toString());

            System.out.println("Urgent List : " + urgentGrsList.size());
            System.out.println("Other list size : " + otherGrList.size());

            int sumOfUrgentGrList = sumOfList(urgentGrsList);
            int sumOfOtherGrList = sumOfList(otherGrList);

            System.out.println("Urgent List box count : " + sumOfUrgentGrList);
            System.out.println("Other list box count : " + sumOfOtherGrList);

            solutionMap = new HashMap<>();
            //code-urgent trucks

            if(sumOfUrgentGrList + sumOfOtherGrList <= truckLoad + allowedDeficit){
                // Everything fits on one truck: all the Grs go together, with the urgent ones
                // first in the list.
                List<Gr> solutionGrList = new ArrayList<>();
                solutionGrList.addAll(urgentGrsList);
                solutionGrList.addAll(otherGrList);

                int solutionGrListSum = sumOfList(solutionGrList);
                System.out.println("UrgentGrList length : " + urgentGrsList.size() + " OtherGrListLength : " + otherGrList.size() + " Summ of lists : " + solutionGrListSum);

                // With no urgent Grs, a truck only forms at or above the lower limit: load 10 and
                // deficit 2 need at least 8 boxes, so 7 boxes returns null.
                if(sumOfUrgentGrList == 0){
                    System.out.println("No urgent Gr detected");
                    if(solutionGrListSum < truckLoad - allowedDeficit){
                        System.out.println("No truck can be formed");
                        return null;
                    }
                }
                solutionMap.put(new ReadFromExcelUpdated().new Truck(sumOfUrgentGrList + sumOfOtherGrList), solutionGrList);
                System.out.println("Single List to be returned");
                return solutionMap;
            }

            // Urgent GRs are split into full trucks first. Once no remaining GR fits under the
            // upper limit, the loop stops and those GRs ship as the leftover below.
            while (sumOfUrgentGrList > truckLoad + allowedDeficit) {
                System.out.println("UrgentList calculated");
                List<Gr> urgentTemporaryList = getBestList(urgentGrsList, truckLoad + allowedDeficit);
                int sumOfReturnedList = sumOfList(urgentTemporaryList);
                if (sumOfReturnedList == 0)
                    break;
                sumOfUrgentGrList -= sumOfReturnedList;
                urgentGrsList.removeAll(urgentTemporaryList);
                solutionMap.put(new ReadFromExcelUpdated().new Truck(sumOfReturnedList), urgentTemporaryList);
                System.out.println("Urgent truck with load" + sumOfReturnedList);
            }
            // Leftover urgent GRs always ship, even on an underfilled truck, or an overfilled one
            // when a GR exceeds the upper limit.
            if (sumOfUrgentGrList > 0) {
                int sumOfurgentList = sumOfList(urgentGrsList);
                System.out.println("Urgent truck with load" + sumOfurgentList);
                solutionMap.put(new ReadFromExcelUpdated().new Truck(sumOfurgentList), urgentGrsList);
                System.out.println("Urgent List sum left : " + sumOfurgentList);
                System.out.println("Urgent trucks created : " + solutionMap.size() + " " + solutionMap.keySet().toString());
            }

            System.out.println(solutionMap.size());

            //urgent truck created
            //put non urgent cargo into finalSolutionMap

            finalSolutionMap = new HashMap<>();

            // Tops up each urgent truck with non-urgent Grs in the space left below the upper
            // limit. HashMap order decides which truck gets first pick from otherGrList, and the
            // chosen Grs are removed, so none is placed twice.
            for (Truck key : solutionMap.keySet()) {
                if (truckLoad + allowedDeficit - key.getTruckCount() > 0) {
                    List<Gr> nonUrgentTemporaryList = getBestList(otherGrList, truckLoad + allowedDeficit - key.getTruckCount());
                    if (nonUrgentTemporaryList != null && nonUrgentTemporaryList.size() > 0) {
                        otherGrList.removeAll(nonUrgentTemporaryList);
                        int sumnonUrgentTemporaryList = sumOfList(nonUrgentTemporaryList);
                        List<Gr> solList = new ArrayList<>();
                        solList.addAll(solutionMap.get(key));
                        solList.addAll(nonUrgentTemporaryList);
                        System.out.println("Previous entry updated : " + key.truckCount + "->" + sumnonUrgentTemporaryList);
                        // A new key replaces the old one to carry the larger box total, e.g. 9
                        // urgent boxes plus 3 more gives 12.
                        finalSolutionMap.put(new ReadFromExcelUpdated().new Truck(key.getTruckCount() + sumnonUrgentTemporaryList), solList);
                    } else
                        finalSolutionMap.put(key, solutionMap.get(key));
                } else
                    finalSolutionMap.put(key, solutionMap.get(key));
            }

            System.out.println(finalSolutionMap.size());

            int remainingNonUrgentGrsBoxCount = sumOfList(otherGrList);
            System.out.println("Otherlist box count : " + remainingNonUrgentGrsBoxCount + " Otherlist size : " + otherGrList.size());
            int upperLimit = truckLoad + allowedDeficit;
            // For load 10 and deficit 2 the limits are 8 and 12; a truck of non-urgent Grs forms
            // only with a total in that range.
            int lowerLimit = truckLoad - allowedDeficit;

            if(remainingNonUrgentGrsBoxCount >= lowerLimit && remainingNonUrgentGrsBoxCount <= upperLimit){
                System.out.println(" 1 Otherlist box count : " + remainingNonUrgentGrsBoxCount + " Otherlist size : " + otherGrList.size());
                System.out.println("Added new entry" + remainingNonUrgentGrsBoxCount);
                finalSolutionMap.put(new ReadFromExcelUpdated().new Truck(remainingNonUrgentGrsBoxCount), otherGrList);
                return finalSolutionMap;
            }
            // Too few non-urgent boxes for a truck: they stay inactive and come back in the next
            // day's plan with less slack.
            if(remainingNonUrgentGrsBoxCount < lowerLimit) {
                System.out.println("2 Otherlist box count : " + remainingNonUrgentGrsBoxCount + " Otherlist size : " + otherGrList.size());
                return finalSolutionMap;
            }
            // Cuts full trucks from the remaining non-urgent Grs. The chosen Grs leave otherGrList
            // and the remaining count before the checks, so a fill under the lower limit is
            // dropped for this day and the loop moves on.
            while (remainingNonUrgentGrsBoxCount > upperLimit) {
                List<Gr> solList = getBestList(otherGrList, upperLimit);
                int sumOfSolList = sumOfList(solList);
                remainingNonUrgentGrsBoxCount -= sumOfSolList;
                otherGrList.removeAll(solList);
                if (sumOfSolList == 0)
                    break;
                else if (sumOfSolList < lowerLimit){
                    System.out.println("3 sumOfSolList : " + sumOfSolList + " Otherlist size : " + solList.size());
                    //discard these Grs.
                    continue;
                }
                else if(sumOfSolList >= lowerLimit && sumOfSolList <= upperLimit){
                    System.out.println("4 solList box count : " + sumOfSolList + " solList size : " + solList.size());
                    System.out.println("Added new entry " + sumOfSolList);
                    finalSolutionMap.put(new ReadFromExcelUpdated().new Truck(sumOfSolList), solList);
                }
            }
            // A remainder below the lower limit waits for another day, as in the early return
            // above.
            if(remainingNonUrgentGrsBoxCount < lowerLimit){
                System.out.println("5 Otherlist box count : " + remainingNonUrgentGrsBoxCount + " Otherlist size : " + otherGrList.size());
                return finalSolutionMap;
            }
            else if(remainingNonUrgentGrsBoxCount >= lowerLimit && remainingNonUrgentGrsBoxCount < upperLimit){
                System.out.println("6 Otherlist box count : " + remainingNonUrgentGrsBoxCount + " Otherlist size : " + otherGrList.size());
                System.out.println("Added new entry : " + remainingNonUrgentGrsBoxCount);
                finalSolutionMap.put(new ReadFromExcelUpdated().new Truck(remainingNonUrgentGrsBoxCount), otherGrList);
                return finalSolutionMap;
            }
        }
        else
        {
            System.out.println("GrList entered for vehicle assigning size is 0");
            return null;
        }
        return finalSolutionMap;
    }
}
