/*
 * Plans truck loads for shipment records (Gr) kept in one Excel workbook, and simulates dispatch
 * over several days. readFromExcel fills the shared static lists: sheet 0 gives Grs, sheet 1 gives
 * per-destination SLA and TAT records, and sheet 2 gives a distance matrix that becomes vertices
 * and two-way edges. main runs DijkstraAlgorithm from the vertex named NEEMRANA and merges
 * shortest paths into routes, each mapped to the destination names it serves. For nine consecutive
 * days, callRoutine re-reads the workbook, scores each Gr's slack, and packs each route's pending
 * Grs into trucks with a box-count knapsack. It then writes a dispatched flag back to the
 * workbook, so the next day's read excludes those Grs. Every method that reads the static
 * collections depends on readFromExcel having run first, because that method clears and refills
 * them.
 */
package djikstra;

import drameTo.Gr;
import drameTo.WareHouseToDestinationTat;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.util.StringUtils;

public class Test {

	/**
	 * This one workbook is both the input and the output: writeXLSXFile overwrites it in place, so
	 * each simulated day reads the flags set on the previous day.
	 */
	public static String FILE_PATH = "src/main/java/drameTo/SLA%20Route%20Data%20-%20Nem%20SC%20+%20Nem%20FTL.xlsx";

	private static List<Gr> grList = new ArrayList<Gr>();

	private static List<WareHouseToDestinationTat> wareHouseToDestinationTats = new ArrayList<WareHouseToDestinationTat>();

	/**
	 * Keys are place names from column 1 of sheet 2. Each value is that row's number minus one, so
	 * the first data row (row 1) gets id 0 and ids line up with positions in nodes.
	 */
	private static Map<String, Integer> destinationToIntegerMap = new HashMap<String, Integer>();

	/**
	 * Position equals vertex id here, which addLane relies on when it looks vertices up with
	 * nodes.get(id).
	 */
	private static List<Vertex> nodes = new ArrayList<Vertex>();
	private static List<Edge> edges = new ArrayList<Edge>();

	/**
	 * Rebuilds all five static collections from the workbook, dispatching on sheet index: 0 gives
	 * Grs, 1 gives SLA/TAT records, 2 gives the graph. Sheets after index 2 are ignored. Any parse
	 * or I/O failure propagates to the caller.
	 */
	private static void readFromExcel() throws ParseException, IOException {
		FileInputStream fis = null;

		// Clearing first keeps repeated calls (one per simulated day) from accumulating duplicate
		// Grs, vertices and edges.
		grList.clear();
		wareHouseToDestinationTats.clear();
		destinationToIntegerMap.clear();
		nodes.clear();
		edges.clear();

		try {
			fis = new FileInputStream(FILE_PATH);

			// Finds the workbook instance for XLSX file
			Workbook workbook = new XSSFWorkbook(fis);

			int numberOfSheets = workbook.getNumberOfSheets();
			for (int i = 0; i < numberOfSheets; i++) {
				if (i == 0) {
					Sheet sheet = workbook.getSheetAt(i);
					Iterator<Row> rowIterator = sheet.iterator();

					// Skipping the firt row as it has headers
					if (rowIterator.hasNext())
						rowIterator.next();

					while (rowIterator.hasNext()) {
						Gr gr = new Gr();
						Row row = rowIterator.next();

						// For each row, iterate through all the columns
						Iterator<Cell> cellIterator = row.cellIterator();

						while (cellIterator.hasNext()) {
							Cell cell = cellIterator.next();

							System.out.println(cell.toString());
							if (cell.getColumnIndex() == 2) {
								// field that represents date
								System.out.println(cell.toString());
								// The cell text must match dd-MMM-yyyy, for example a two-digit
								// day, a three-letter month and a four-digit year. Otherwise parse
								// throws ParseException, which leaves the method. The text is
								// reformatted to ISO form so Joda can parse it.
								SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
								SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
								Date date = format1.parse(cell.toString());
								String dateString = format2.format(date);
								System.out.println(dateString);
								// DateTime.parse of a bare date gives midnight in the JVM default
								// zone, and withZone only changes the displayed zone, not the
								// instant. main builds the reference date the same way, so the two
								// compare as whole days.
								DateTime dateTime = DateTime.parse(dateString)
										.withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
								gr.setEnteredTime(dateTime);
							} else if (cell.getColumnIndex() == 1) {
								// A numeric id becomes String.valueOf(double), so 1234 is stored
								// as "1234.0". writeXLSXFile converts ids the same way, so its
								// matching still works.
								if (Cell.CELL_TYPE_STRING == cell.getCellType()) {
									gr.setGrId(String.valueOf(cell.getStringCellValue()));
								} else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType()) {
									gr.setGrId(String.valueOf(cell.getNumericCellValue()));
								} else
									System.out.println("Illegal value for GrId");
							}

							else if (cell.getColumnIndex() == 3) {
								// The destination must spell a name exactly as it appears in sheet
								// 1 and in the route maps, because it is used as a map key later.
								gr.setDestination(String.valueOf(cell.getStringCellValue()));
							} else if (cell.getColumnIndex() == 7) {
								// Box counts are truncated to int, so 12.7 becomes 12. The
								// knapsack measures capacity in these whole boxes.
								gr.setBoxCount((int) cell.getNumericCellValue());
							} else if (cell.getColumnIndex() == 8) {
								// Only 0 counts as pending in assignVehicles. writeXLSXFile sets
								// this column to 1 once the Gr is placed on a truck.
								gr.setIsActive((int) cell.getNumericCellValue());
							} else
								System.out.println("Random column encountered");
						}
						System.out.println("Gr detected : " + gr.toString());
						grList.add(gr);
					}
				} else if (i == 1) {
					// Sheet 1 has two header rows. Its data rows supply destination (column 1),
					// SLA (column 4) and TAT (column 5), all in days, as used by the age
					// calculation in callRoutine.
					Sheet sheet = workbook.getSheetAt(i);
					Iterator<Row> rowIterator = sheet.iterator();

					// Skipping the firt row as it has headers
					if (rowIterator.hasNext())
						rowIterator.next();

					// Skipping the second row as it has headers
					if (rowIterator.hasNext())
						rowIterator.next();

					System.out.println("Reached here");

					while (rowIterator.hasNext()) {
						WareHouseToDestinationTat wareHouseToTat = new WareHouseToDestinationTat();
						Row row = rowIterator.next();

						// For each row, iterate through all the columns
						Iterator<Cell> cellIterator = row.cellIterator();

						while (cellIterator.hasNext()) {
							Cell cell = cellIterator.next();

							System.out.println(" " + cell.toString());
							if (cell.getColumnIndex() == 1) {
								wareHouseToTat.setDestination(String.valueOf(cell.getStringCellValue()));
							} else if (cell.getColumnIndex() == 4) {
								System.out.println("Sla value : " + cell.toString());
								if (Cell.CELL_TYPE_STRING == cell.getCellType()) {
									// Text SLA values go through Double.valueOf, so a non-numeric
									// string throws NumberFormatException out of the read.
									wareHouseToTat.setSla(Double.valueOf(cell.getStringCellValue()));
								} else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType()) {
									wareHouseToTat.setSla(cell.getNumericCellValue());
								} else {
									System.out.println("Illegal Sla Value");
									wareHouseToTat.setSla(cell.getNumericCellValue());
								}
							} else if (cell.getColumnIndex() == 5) {
								wareHouseToTat.setTat(cell.getNumericCellValue());
							}
						}
						wareHouseToDestinationTats.add(wareHouseToTat);
					}
					for (WareHouseToDestinationTat tat : wareHouseToDestinationTats)
						System.out.println(tat.toString());
				} else if (i == 2) {
					// Sheet 2 is a distance matrix. Its first row holds place names as column
					// headings, column 1 of each later row names a place, and cells to the right
					// of column 1 hold distances between the row place and the column place.
					Sheet sheet = workbook.getSheetAt(i);
					Iterator<Row> rowIterator = sheet.iterator();

					// Skipping the first row as it contains the nodes
					rowIterator.next();

					while (rowIterator.hasNext()) {
						Row row = rowIterator.next();

						// For each row, iterate through all the columns
						Iterator<Cell> cellIterator = row.cellIterator();

						while (cellIterator.hasNext()) {
							Cell cell = cellIterator.next();

							if (cell.getColumnIndex() == 1) {
								destinationToIntegerMap.put(String.valueOf(cell.getStringCellValue()),
										row.getRowNum() - 1);
								// Vertex ids come from row numbers. Because addLane indexes nodes
								// by id, this relies on data rows running consecutively from row 1
								// with no absent rows.
								Vertex location = new Vertex(row.getRowNum() - 1);
								nodes.add(location);
							}
						}
					}
					System.out.println("Nodes found : " + nodes.toString());

					// This is the second pass over the same sheet, and it only reads the heading
					// row, mapping each column index to the place name above it.
					Map<Integer, String> columnIndexToDestinationMap = new HashMap<Integer, String>();
					rowIterator = sheet.iterator();
					// Reading the first row to map column indexes to the nodes
					if (rowIterator.hasNext()) {
						Row row = rowIterator.next();
						Iterator<Cell> cellIterator = row.cellIterator();
						while (cellIterator.hasNext()) {
							Cell cell = cellIterator.next();
							String valueOfCell = String.valueOf(cell.getStringCellValue());
							// Blank headings, such as the corner cell above the name column, get
							// no mapping, so cells under them cannot be turned into lanes.
							if (!StringUtils.isEmpty(valueOfCell))
								columnIndexToDestinationMap.put(cell.getColumnIndex(), valueOfCell);
						}
					}

					for (Integer integer : columnIndexToDestinationMap.keySet()) {
						System.out.println(integer + " : " + columnIndexToDestinationMap.get(integer));
					}

					// The third pass builds edges now that both name-to-id and column-to-name
					// lookups are complete.
					rowIterator = sheet.iterator();
					// Skipping the first row as it contains the nodes
					rowIterator.next();

					while (rowIterator.hasNext()) {
						Row row = rowIterator.next();

						// For each row, iterate through all the columns
						Iterator<Cell> cellIterator = row.cellIterator();
						String startLocation = null;

						while (cellIterator.hasNext()) {
							Cell cell = cellIterator.next();

							if (cell.getColumnIndex() == 1) {
								startLocation = String.valueOf(cell.getStringCellValue());
							}

							// Only numeric cells create lanes. A blank or text cell means the two
							// places have no direct connection.
							if ((cell.getColumnIndex() > 1)) {
								if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
									System.out.println(cell.getColumnIndex());
									double distance = cell.getNumericCellValue();
									System.out.println("StartLocation : " + startLocation + " index : "
											+ destinationToIntegerMap.get(startLocation) + " destination : "
											+ columnIndexToDestinationMap.get(cell.getColumnIndex()) + " index : "
											+ destinationToIntegerMap
													.get(columnIndexToDestinationMap.get(cell.getColumnIndex())));
									// Each numeric cell adds one edge in each direction. A matrix
									// filled on both sides of the diagonal therefore yields two
									// edges per direction for each pair, and a diagonal cell adds
									// self-loops.
									addLane(
											destinationToIntegerMap
													.get(columnIndexToDestinationMap.get(cell.getColumnIndex())),
											row.getRowNum() - 1, distance, nodes, edges);
									addLane(row.getRowNum() - 1, destinationToIntegerMap.get(
											columnIndexToDestinationMap.get(cell.getColumnIndex())), distance, nodes,
											edges);
								}
							}
						}
					}

					for (Edge edge : edges) {
						System.out.println(edge.toString());
					}
				}
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Holds one simulated day's result: the reference date and the statistics for each route. It
	 * is an inner class, so instances are created through a Test instance.
	 */
	public class OutputObject {
		private DateTime dateOfProcessing;
		private List<RouteWiseDataList> routeWiseDataList;

		public DateTime getDateOfProcessing() {
			return dateOfProcessing;
		}

		public void setDateOfProcessing(DateTime dateOfProcessing) {
			this.dateOfProcessing = dateOfProcessing;
		}

		public List<RouteWiseDataList> getRouteWiseDataList() {
			return routeWiseDataList;
		}

		public void setRouteWiseDataList(List<RouteWiseDataList> routeWiseDataList) {
			this.routeWiseDataList = routeWiseDataList;
		}

		@Override
		public String toString() {
			return "OutputObject [dateOfProcessing=" + dateOfProcessing + ", routeWiseDataList=" + routeWiseDataList
					+ ", getDateOfProcessing()=" + getDateOfProcessing() + ", getRouteWiseDataList()="
					+ getRouteWiseDataList() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
					+ ", toString()=" + super.toString() + "]";
		}

	}

	/**
	 * Sets column 8 to 1.0 on every sheet-0 row whose id matches an entry of grId, then saves the
	 * workbook over the same file. Ids are converted as in readFromExcel, so numeric ids match in
	 * their "1234.0" form.
	 */
	public static void writeXLSXFile(List<String> grId) throws IOException {

		try {
			FileInputStream file = new FileInputStream(FILE_PATH);
			XSSFWorkbook workbook = new XSSFWorkbook(file);
			XSSFSheet sheet = workbook.getSheetAt(0);

			Iterator<Row> rowIterator = sheet.iterator();

			// Skipping the firt row as it has headers
			if (rowIterator.hasNext())
				rowIterator.next();

			while (rowIterator.hasNext()) {
				Row row = rowIterator.next();

				// For each row, iterate through all the columns
				Iterator<Cell> cellIterator = row.cellIterator();

				while (cellIterator.hasNext()) {
					Cell cell = cellIterator.next();

					if (cell.getColumnIndex() == 1) {
						String grIdFromCell = null;
						if (Cell.CELL_TYPE_STRING == cell.getCellType()) {
							grIdFromCell = String.valueOf(cell.getStringCellValue());
						} else if (Cell.CELL_TYPE_NUMERIC == cell.getCellType()) {
							grIdFromCell = String.valueOf(cell.getNumericCellValue());
						}
						if (grId.contains(grIdFromCell)) {
							// A row without a column 8 cell, read as inactive, gets one here. The
							// cell loop then ends: an added cell breaks the iterator, and only
							// column 1 is needed.
							row.getCell(8, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK).setCellValue(1.0);
							break;
						}
					}
				}
			}
			// The XSSFWorkbook constructor reads the whole stream into memory, so the input can be
			// closed before the same path is reopened for writing.
			file.close();
			FileOutputStream outFile = new FileOutputStream(new File(FILE_PATH));
			workbook.write(outFile);
			outFile.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Runs one simulated day. routeMap maps each route (a set of place names) to the destinations
	 * served by it. The method re-reads the workbook to pick up earlier dispatch flags, gives each
	 * Gr an age, groups Grs by route, and packs them into trucks. It then records truck count and
	 * fill efficiency per route and marks every dispatched Gr in the file.
	 */
	private static OutputObject callRoutine(Map<Set<String>, Set<String>> routeMap,
			Map<String, WareHouseToDestinationTat> destinationTatMap, DateTime referenceDateTime, int truckLoad,
			int allowedDeficit) throws IOException, ParseException {
		readFromExcel();
		OutputObject outputObject = (new Test()).new OutputObject();
		outputObject.setDateOfProcessing(referenceDateTime);
		Map<Set<String>, List<Gr>> routeGrMap = new HashMap<Set<String>, List<Gr>>();

		System.out.println("GR List Size : " + grList.size());
		for (Gr gr : grList) {
			String destination = gr.getDestination();
			// A Gr is added to every route whose destination set holds its destination. Every
			// route gets a list, possibly empty, before it is tested.
			for (Set<String> routeStringSet : routeMap.keySet()) {
				Set<String> destinationStringSet = routeMap.get(routeStringSet);
				if (routeGrMap.get(routeStringSet) == null) {
					routeGrMap.put(routeStringSet, new ArrayList<Gr>());
				}

				if (destinationStringSet.contains(destination)) {
					// Every destination served by a route needs a sheet-1 record, or get returns
					// null and this line throws NullPointerException.
					double grSla = destinationTatMap.get(destination).getSla();
					double grTat = destinationTatMap.get(destination).getTat();
					// Age is slack in days: SLA minus TAT minus days already waited. With SLA 5,
					// TAT 2 and entry two days before the reference, age is 5 - (2 + 2) = 1. An
					// age of 0 or less marks the Gr as urgent in assignVehicles.
					double daysPast = (referenceDateTime.getMillis() - gr.getEnteredTime().getMillis()) / 86400000.0;
					System.out.println("Age : " + (grSla - (grTat + daysPast)));
					gr.setAge(grSla - (grTat + daysPast));
					routeGrMap.get(routeStringSet).add(gr);
				}
			}
		}

		List<String> grIdListToChangeStatus = new ArrayList<String>();
		// Now we have a HashMap for each destination route to a list of Grs
		for (Set<String> route : routeGrMap.keySet()) {
			System.out.println(route.toString() + " " + routeGrMap.get(route).size());
		}

		List<RouteWiseDataList> routeWiseDataList = new ArrayList<RouteWiseDataList>();

		for (Set<String> routeId : routeGrMap.keySet()) {
			RouteWiseDataList routeWiseData = (new Test()).new RouteWiseDataList();
			routeWiseData.setRouteId(routeId);
			System.out.println("GrList size : " + routeGrMap.get(routeId).size());
			Map<Truck, List<Gr>> map = assignVehicles(routeGrMap.get(routeId), referenceDateTime, truckLoad,
					allowedDeficit);
			System.out.println("Trucks start here");
			// assignVehicles returns null for a route with no Grs. Such a route, like one where no
			// truck is kept, reports 0 trucks and 0.0 efficiency.
			if (map == null || map.size() == 0) {
				routeWiseData.setEfficiency(0.0);
			} else {
				int totalLoad = 0;
				for (Truck truck : map.keySet()) {
					System.out.println("truck count  :" + truck.weight);
					totalLoad = totalLoad + truck.weight;
					System.out.println(truck.weight + " " + map.get(truck).toString());
					for (Gr gr : map.get(truck))
						grIdListToChangeStatus.add(gr.getGrId());
					routeWiseData.setTrucksCount(map.size());
					// Efficiency is recomputed after each truck, so the value kept is total boxes
					// over trucks times the upper capacity. With truckLoad 100, deficit 10 and
					// trucks of 110 and 95 boxes, it is 205 / (2 * 110) * 100 = 93.18.
					double efficiency = (((double) totalLoad / (map.size() * (truckLoad + allowedDeficit))) * 100.0);
					routeWiseData.setEfficiency(efficiency);
					System.out.println("Efficiency : " + efficiency + "  totalLoad : " + totalLoad + " truckLoad : "
							+ truckLoad + " number of trucks : " + map.size());
				}
			}
			routeWiseDataList.add(routeWiseData);
		}
		outputObject.setRouteWiseDataList(routeWiseDataList);
		// Ids from all routes are written back at once, which removes these Grs from the pending
		// set when the next day re-reads the file.
		writeXLSXFile(grIdListToChangeStatus);
		return outputObject;
	}

	/**
	 * Carries the Grs that knapsack chose so they can be returned as one object.
	 */
	class SolutionTest {
		List<Gr> modifiedItemList;
	}

	class Solution {
		int weight = 0;
		Set<Integer> solutionSet = new HashSet<Integer>();

		public Solution() {
		}
	}

	class ModifiedItem {
		int weight;
		String category;

		public ModifiedItem(int weight, String category) {
			this.weight = weight;
			this.category = category;
		}
	}

	class Item {
		int weight;
		int value;

		public Item(int weight, int value) {
			this.weight = weight;
			this.value = value;
		}
	}

	/**
	 * Holds one route's statistics for one day. Its fields are read directly by main when
	 * computing the overall efficiency.
	 */
	public class RouteWiseDataList {
		Set<String> routeId;
		int trucksCount;
		double efficiency;

		public Set<String> getRouteId() {
			return routeId;
		}

		public void setRouteId(Set<String> set) {
			this.routeId = set;
		}

		public int getTrucksCount() {
			return trucksCount;
		}

		public void setTrucksCount(int trucksCount) {
			this.trucksCount = trucksCount;
		}

		public double getEfficiency() {
			return efficiency;
		}

		public void setEfficiency(double efficiency) {
			this.efficiency = efficiency;
		}

	}

	/**
	 * Returns the non-empty subsets of originalSet with at most maxSize members. For {A, B, C} and
	 * maxSize 2, that gives six sets: three singletons and three pairs. The full power set of 2^n
	 * subsets is built first.
	 */
	public static <T> Set<Set<T>> getRefinedSets(Set<T> originalSet, int maxSize) {
		Set<Set<T>> sets = powerSet(originalSet);
		Set<Set<T>> result = new HashSet<Set<T>>();
		for (Set<T> set : sets) {
			if (set.size() <= maxSize && set.size() > 0)
				result.add(set);
		}
		return result;
	}

	/**
	 * Sums the box counts of the list. Each candidate knapsack result is scored by this total.
	 */
	public static int getListSum(List<Gr> list) {
		int sum = 0;
		for (Gr item : list) {
			sum += item.getBoxCount();
		}
		return sum;
	}

	/**
	 * Tops up a truck already holding urgent Grs with Grs from parentList. It tries each small
	 * subset of parentList destinations, unioned with the truck's current destinations. Unions
	 * larger than permissibleTouchPoints are skipped, and the knapsack is run over the remaining
	 * capacity. The fullest result wins, with ties going to fewer destinations. Chosen Grs are
	 * moved out of parentList, so later trucks cannot take them again.
	 */
	static void applyFillRemaining(Truck truck, List<Gr> itemsList, int truckLoad, int permissibleTouchPoints,
			List<Gr> parentList) {
		System.out.println("NonUrgentParentList size : " + parentList.size());
		Set<String> uniqueCategoryPresent = new HashSet<String>();
		for (Gr item : parentList) {
			uniqueCategoryPresent.add(item.getDestination());
		}
		// Getting the sets of points which can be touched in one particular route
		Set<Set<String>> routeTouchPointSets = getRefinedSets(uniqueCategoryPresent, permissibleTouchPoints);
		List<Gr> intermediaryKnapSackInput = new ArrayList<Gr>();
		List<Gr> intermediaryResult = null;
		Set<String> intermediaryResultCategorySet = new HashSet<String>();
		int minimumSetSize = 999;
		// Iterating over all the sets possible for this truck's possible routes
		Integer sum = null;
		for (Set<String> routeTouchPointsIntermediarySet : routeTouchPointSets) {
			intermediaryKnapSackInput.clear();
			// routeTouchPointsIntermediarySet = all the touch points possible for one
			// particular route in consideration
			Set<String> loadedCategoriesForTruck = new HashSet<String>();
			// The truck's loadSet is copied on each pass, so one candidate union does not leak
			// into the next.
			for (String destination : truck.loadSet) {
				loadedCategoriesForTruck.add(destination);
			}
			loadedCategoriesForTruck.addAll(routeTouchPointsIntermediarySet);

			if (loadedCategoriesForTruck.size() < minimumSetSize)
				minimumSetSize = loadedCategoriesForTruck.size();
			// For example, with the truck at {A, B} and a limit of 2, candidate {C} gives a union
			// of three and is skipped, while candidate {A} keeps {A, B} and is evaluated.
			if (loadedCategoriesForTruck.size() > permissibleTouchPoints)
				continue;

			for (Gr item : parentList) {
				if (loadedCategoriesForTruck.contains(item.getDestination())) {
					intermediaryKnapSackInput.add(item);
				}
			}
			SolutionTest result = knapsack(
					intermediaryKnapSackInput.toArray(new Gr[intermediaryKnapSackInput.size()]),
					intermediaryKnapSackInput.size(), truckLoad - truck.weight);
			int resultSum = getListSum(result.modifiedItemList);
			if (sum == null) {
				sum = resultSum;
				intermediaryResult = result.modifiedItemList;
				intermediaryResultCategorySet = loadedCategoriesForTruck;
				continue;
			}

			// The comparison unboxes sum against the int resultSum, so it compares values.
			if (sum == resultSum) {
				if (intermediaryResultCategorySet.size() > loadedCategoriesForTruck.size()) {
					sum = resultSum;
					intermediaryResult = result.modifiedItemList;
					intermediaryResultCategorySet = loadedCategoriesForTruck;
				}
			} else if (sum < resultSum) {
				sum = resultSum;
				intermediaryResult = result.modifiedItemList;
				intermediaryResultCategorySet = loadedCategoriesForTruck;
			}
		}
		// sum stays null when every candidate union was over the limit; the truck is then left
		// unchanged.
		if (sum != null) {
			truck.weight = truck.weight + sum;
			truck.loadSet = intermediaryResultCategorySet;
			itemsList.addAll(intermediaryResult);
			parentList.removeAll(intermediaryResult);
		}
	}

	/**
	 * Runs a 0/1 knapsack in which each Gr's value equals its weight (box count), so dp[i][w] is
	 * the most boxes that fit in w using the first i Grs. With boxes 4, 3, 5 and capacity 8, the
	 * best is 8, and backtracking takes 5 (K becomes 3), then 3 (K becomes 0). A negative capacity
	 * throws NegativeArraySizeException, and memory grows with items times capacity.
	 */
	static SolutionTest knapsack(Gr[] items, int no_of_items, int capacity) {
		int[][] dp = new int[no_of_items + 1][capacity + 1];
		int keep[][] = new int[no_of_items + 1][capacity + 1];

		for (int col = 0; col <= capacity; col++) {
			dp[0][col] = 0;
		}
		for (int i = 1; i <= no_of_items; i++) {
			for (int w = 0; w <= capacity; w++) {
				// The strict comparison means a Gr is taken only if it raises the total. Zero-box
				// Grs and ties are left out.
				if (items[i - 1].getBoxCount() <= w
						&& (items[i - 1].getBoxCount() + dp[i - 1][w - items[i - 1].getBoxCount()] > dp[i - 1][w])) {
					dp[i][w] = items[i - 1].getBoxCount() + dp[i - 1][w - items[i - 1].getBoxCount()];
					keep[i][w] = 1;
				} else {
					keep[i][w] = 0;
					dp[i][w] = dp[i - 1][w];
				}
			}
		}

		int K = capacity;

		// Finding the items which should be in the bag
		List<Gr> resultList = new ArrayList<Gr>();
		// Backtracking walks from the last item at full capacity, following keep flags, so the
		// result lists the chosen Grs in reverse input order.
		for (int i = no_of_items; i > 0; i--) {
			if (keep[i][K] == 1) {
				resultList.add(items[i - 1]);
				K -= items[i - 1].getBoxCount();
			}
		}

		SolutionTest result = (new Test()).new SolutionTest();
		result.modifiedItemList = resultList;
		return result;
	}

	/**
	 * Loads trucks one at a time until parentList is exhausted. For each pass it tries every
	 * destination subset within permissibleTouchPoints and takes the subset whose knapsack fill is
	 * largest, with ties going to fewer destinations. It returns each truck mapped to its Grs.
	 */
	public static Map<Truck, List<Gr>> runAllocationAlgorithm(List<Gr> parentList, int truckLoad,
			int permissibleTouchPoints) {

		Map<Truck, List<Gr>> resultantListOfTrucks = new HashMap<Truck, List<Gr>>();

		// Each pass loads one truck and removes its Grs from parentList, so the caller's list
		// shrinks in place. A pass that picks nothing, e.g. when every remaining Gr has no boxes or
		// more boxes than truckLoad, ends the loop and leaves those Grs in parentList.
		while (parentList.size() > 0) {
			System.out.println("ParentList size : " + parentList.size());
			Set<String> uniqueCategoryPresent = new HashSet<String>();
			for (Gr item : parentList) {
				uniqueCategoryPresent.add(item.getDestination());
			}

			// Getting the sets of points which can be touched in one particular route
			Set<Set<String>> routeTouchPointSets = getRefinedSets(uniqueCategoryPresent, permissibleTouchPoints);

			List<Gr> intermediaryKnapSackInput = new ArrayList<Gr>();
			List<Gr> intermediaryResult = null;
			Set<String> intermediaryResultCategorySet = new HashSet<String>();

			Integer sum = null;
			// Destination sets come from a HashSet, so when two equally full candidates have the
			// same size, the one kept depends on the set's iteration order.
			for (Set<String> routeTouchPointsIntermediarySet : routeTouchPointSets) {
				intermediaryKnapSackInput.clear();
				for (Gr item : parentList) {
					if (routeTouchPointsIntermediarySet.contains(item.getDestination())) {
						intermediaryKnapSackInput.add(item);
					}
				}
				SolutionTest result = knapsack(
						intermediaryKnapSackInput.toArray(new Gr[intermediaryKnapSackInput.size()]),
						intermediaryKnapSackInput.size(), truckLoad);

				int resultSum = getListSum(result.modifiedItemList);
				if (sum == null) {
					sum = resultSum;
					intermediaryResult = result.modifiedItemList;
					intermediaryResultCategorySet = routeTouchPointsIntermediarySet;
					continue;
				}
				if (sum == resultSum) {
					if (intermediaryResultCategorySet.size() > routeTouchPointsIntermediarySet.size()) {
						sum = resultSum;
						intermediaryResult = result.modifiedItemList;
						intermediaryResultCategorySet = routeTouchPointsIntermediarySet;
					}
				} else if (sum < resultSum) {
					sum = resultSum;
					intermediaryResult = result.modifiedItemList;
					intermediaryResultCategorySet = routeTouchPointsIntermediarySet;
				}
			}
			if (intermediaryResult.isEmpty())
				break;

			Truck truck = (new Test()).new Truck();
			// The truck's weight is the number of boxes loaded, which callers compare against
			// truckLoad and the deficit limits.
			truck.weight = sum;
			truck.loadSet = intermediaryResultCategorySet;
			resultantListOfTrucks.put(truck, intermediaryResult);
			System.out.println("Truck : " + sum + " : " + intermediaryResultCategorySet.toString());
			parentList.removeAll(intermediaryResult);
		}

		int sumOfBoxesTotal = 0;
		for (Truck truck : resultantListOfTrucks.keySet()) {
			sumOfBoxesTotal = sumOfBoxesTotal + truck.weight;
		}
		System.out.println("Total trucks : " + resultantListOfTrucks.size());
		System.out.println("Boxes loaded : " + sumOfBoxesTotal);
		return resultantListOfTrucks;
	}

	/**
	 * Records boxes loaded (weight) and destinations touched (loadSet). No equals or hashCode is
	 * defined, so map keys compare by identity and two trucks with equal loads stay separate.
	 */
	class Truck {
		int weight;
		Set<String> loadSet;
	}

	private static int sumOfList(List<Gr> grList) {
		int sum = 0;
		for (Gr gr : grList)
			sum = sum + gr.getBoxCount();

		return sum;
	}

	/**
	 * Picks pending Grs (active flag 0, entered before the reference time) and splits them into
	 * urgent (age of 0 or less) and other. Urgent Grs are packed up to truckLoad + allowedDeficit,
	 * and under-full urgent trucks are topped up with other Grs. The remaining other Grs are
	 * packed up to truckLoad, and those trucks are kept only above truckLoad - allowedDeficit.
	 * With 100 and 10, urgent trucks hold up to 110 boxes, and other trucks are kept only with 91
	 * to 100.
	 */
	private static Map<Truck, List<Gr>> assignVehicles(List<Gr> grList, DateTime referencedTime, int truckLoad,
			int allowedDeficit) {
		if (grList == null || grList.size() == 0) {
			System.out.println("GrList entered for vehicle assigning size is 0");
			return null;
		}

		// Sorting is by ascending age, so the most overdue come first. It reorders the route's own
		// list in place, and that order feeds the knapsack input order.
		Collections.sort(grList, new Comparator<Gr>() {
			@Override
			public int compare(Gr o1, Gr o2) {
				if (o1.getAge() < o2.getAge()) {
					return -1;
				} else if (o1.getAge() > o2.getAge()) {
					return 1;
				}
				return 0;
			}

		});

		List<Gr> urgentGrsList = new ArrayList<Gr>();
		List<Gr> otherGrList = new ArrayList<Gr>();

		for (Gr gr : grList) {
			// isBefore is strict, and both times are midnight, so a Gr entered on the reference
			// day itself waits until the next simulated day.
			if (gr.getEnteredTime().isBefore(referencedTime) && gr.getIsActive() == 0) {
				if (gr.getAge() <= 0)
					urgentGrsList.add(gr);
				else
					otherGrList.add(gr);
			}
		}

		System.out.println("Urgent list : " + urgentGrsList.toString());
		System.out.println("Other List : " + otherGrList.toString());

		int sumOfUrgentGrList = sumOfList(urgentGrsList);
		int sumOfOtherGrList = sumOfList(otherGrList);

		System.out.println("Urgent List box count : " + sumOfUrgentGrList);
		System.out.println("Other list box count : " + sumOfOtherGrList);

		int permissibleTouchPoints = 2;
		Map<Truck, List<Gr>> truckMap = runAllocationAlgorithm(urgentGrsList, truckLoad + allowedDeficit,
				permissibleTouchPoints);
		for (Truck truck : truckMap.keySet()) {
			// applyFillRemaining removes the Grs it takes from otherGrList, so later trucks in
			// this loop see fewer candidates.
			if (truck.weight < truckLoad + allowedDeficit && otherGrList.size() > 0) {
				applyFillRemaining(truck, truckMap.get(truck), truckLoad + allowedDeficit, permissibleTouchPoints,
						otherGrList);
			}
		}

		int lowerLimit = truckLoad - allowedDeficit;
		Map<Truck, List<Gr>> nonUrgentTrucks = runAllocationAlgorithm(otherGrList, truckLoad, permissibleTouchPoints);
		for (Truck truck : nonUrgentTrucks.keySet()) {
			// Grs on discarded trucks are left out of the result, so they are not flagged in the
			// file and stay pending for the next day.
			if (truck.weight > lowerLimit)
				truckMap.put(truck, nonUrgentTrucks.get(truck));
		}
		return truckMap;
	}

	/**
	 * Collects every simulated day's OutputObject for the summary printed at the end of main.
	 */
	public class OutputFile {
		private List<OutputObject> outputObjectList;

		@Override
		public String toString() {
			return "OutputFile [outputObjectList=" + outputObjectList + "]";
		}

		public List<OutputObject> getOutputObjectList() {
			return outputObjectList;
		}

		public void setOutputObjectList(List<OutputObject> outputObjectList) {
			this.outputObjectList = outputObjectList;
		}

	}

	public static void main(String[] args) throws ParseException, IOException {

		/**** create the graph ****/
		readFromExcel();

		System.out.println(nodes.toString());
		System.out.println(edges.toString());

		Graph graph = new Graph(nodes, edges);
		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(graph);

		// Setting source as Neemrana
		Vertex source = null;
		for (Vertex vertex : nodes) {
			// The name NEEMRANA must appear in column 1 of sheet 2, or intValue throws
			// NullPointerException. If no vertex matches, source stays null and the next line
			// throws.
			if (vertex.getId() == destinationToIntegerMap.get("NEEMRANA").intValue()) {
				source = vertex;
			}
		}
		System.out.println("Source : " + source.toString() + " " + destinationToIntegerMap.get("NEEMRANA"));
		dijkstra.execute(source);

		// Passing the datastructure where the solution data will be stored
		Map<Integer, Set<Integer>> sourceDestinationPathMap = new HashMap<Integer, Set<Integer>>();
		Map<Integer, Double> sourceToDestinationDistanceMap = dijkstra.getDistanceMap();

		System.out.println(sourceToDestinationDistanceMap.toString());
		for (Vertex node : nodes) {
			Set<Integer> pathSet = new HashSet<Integer>();
			LinkedList<Vertex> path = dijkstra.getPath(node);
			// When getPath gives null for a node, that node gets an empty path set, which later
			// steps drop.
			if (path != null) {
				for (Vertex vertex : path) {
					pathSet.add(vertex.getId());
				}
			}
			sourceDestinationPathMap.put(node.getId(), pathSet);
		}
		// Longest paths come first, so each shorter path can be folded into an already placed
		// longer path that contains it.
		sourceDestinationPathMap = sortByComparator(sourceDestinationPathMap);
		System.out.println(sourceDestinationPathMap.toString());

		Map<Integer, Set<Integer>> finalSourceDestinationPathMap = new HashMap<Integer, Set<Integer>>();
		// Each place takes an earlier path set that contains all of its path's vertices, or else
		// its own. If the path to C is {S, A, C} and the path to A is {S, A}, then A maps to {S,
		// A, C}, so A and C share one route. When several contain it, the last one met in map
		// iteration wins.
		for (Integer place : sourceDestinationPathMap.keySet()) {
			boolean contains = false;
			Set<Integer> intermediateSolution = new HashSet<Integer>();
			Set<Integer> pathSet = sourceDestinationPathMap.get(place);
			if (pathSet == null || pathSet.size() == 0) {
				finalSourceDestinationPathMap.put(place, pathSet);
				continue;
			}
			for (Integer finalSource : finalSourceDestinationPathMap.keySet()) {
				Set<Integer> finalPathSet = finalSourceDestinationPathMap.get(finalSource);
				if (isPartOf(pathSet, finalPathSet)) {
					contains = true;
					intermediateSolution = finalPathSet;
				}
			}
			if (contains == true) {
				finalSourceDestinationPathMap.put(place, intermediateSolution);
				continue;
			}
			finalSourceDestinationPathMap.put(place, pathSet);
		}
		System.out.println(finalSourceDestinationPathMap.toString());

		Scanner in = new Scanner(System.in);
		System.out.println("Enter an truckLoad");
		// Both values are read as ints from standard input. Non-integer input throws
		// InputMismatchException.
		int truckLoad = in.nextInt();

		System.out.println("You entered truckLoad " + truckLoad);
		System.out.println("Enter the allowed deficit : ");
		int allowedDeficit = in.nextInt();

		Map<String, WareHouseToDestinationTat> destinationTatMap = new HashMap<String, WareHouseToDestinationTat>();
		// If sheet 1 lists a destination twice, the later row replaces the earlier one.
		for (WareHouseToDestinationTat wareHouseToDestinationTat : wareHouseToDestinationTats) {
			destinationTatMap.put(wareHouseToDestinationTat.getDestination(), wareHouseToDestinationTat);
		}

		Set<Set<Integer>> uniqueRouteSets = new HashSet<Set<Integer>>();
		for (Set<Integer> set : finalSourceDestinationPathMap.values()) {
			if (set.size() > 0)
				uniqueRouteSets.add(set);
		}
		System.out.println(uniqueRouteSets.toString());
		Map<Set<String>, Set<String>> routeToDestinationListMap = new HashMap<Set<String>, Set<String>>();
		// Converts each place's route from vertex ids to names by scanning every name for each id.
		// It groups places by identical name sets, so in the example above, key {S, A, C} maps to
		// {A, C}.
		for (Integer route : finalSourceDestinationPathMap.keySet()) {
			Set<Integer> routeIntegerSet = finalSourceDestinationPathMap.get(route);
			if (routeIntegerSet.size() > 0) {
				Set<String> routeStringSet = new HashSet<String>();
				String destination = null;
				for (Integer integer : routeIntegerSet) {
					for (String destinationString : destinationToIntegerMap.keySet()) {
						if (route.equals(destinationToIntegerMap.get(destinationString)))
							destination = destinationString;
						if (integer.equals(destinationToIntegerMap.get(destinationString)))
							routeStringSet.add(destinationString);
					}
				}
				if (routeToDestinationListMap.get(routeStringSet) == null)
					routeToDestinationListMap.put(routeStringSet, new HashSet<String>());
				routeToDestinationListMap.get(routeStringSet).add(destination);
			}
		}
		System.out.println(routeToDestinationListMap.toString());

		DateTime referenceDateTime = DateTime.parse("2015-10-02")
				.withZone(DateTimeZone.forOffsetHoursMinutes(5, 30));
		OutputFile outputFile = (new Test()).new OutputFile();
		// Each iteration re-reads and rewrites the workbook, so Grs dispatched on one day are
		// excluded on the next.
		for (int i = 0; i < 9; i++) {
			System.out.println(referenceDateTime);
			OutputObject outputObject = callRoutine(routeToDestinationListMap, destinationTatMap, referenceDateTime,
					truckLoad, allowedDeficit);
			if (outputFile.getOutputObjectList() == null) {
				outputFile.setOutputObjectList(new ArrayList<OutputObject>());
			}
			outputFile.getOutputObjectList().add(outputObject);
			referenceDateTime = referenceDateTime.plusDays(1);
		}

		List<OutputObject> outputObList = outputFile.getOutputObjectList();

		double truckCount = 0.0;
		double fillPercentage = 0.0;
		for (OutputObject object : outputObList) {
			System.out.print(object.getDateOfProcessing());
			List<RouteWiseDataList> routeList = object.getRouteWiseDataList();
			for (RouteWiseDataList route : routeList) {
				if (route.trucksCount > 0) {
					// Weighting each route's efficiency by its truck count makes the final figure
					// a truck-weighted average. Two trucks at 90 and one at 60 give (180 + 60) /
					// 300 * 100 = 80. With no trucks at all, the division is 0.0 / 0.0 and prints
					// NaN.
					fillPercentage = fillPercentage + route.trucksCount * route.efficiency;
					truckCount = truckCount + route.trucksCount;
				}
				System.out.print(",");
				System.out.print(route.efficiency + "," + route.routeId + "," + route.trucksCount);

			}
			System.out.println();
		}
		System.out.println("Overall efficiency : " + (fillPercentage / (100 * truckCount) * 100.0));
	}

	/**
	 * Tests whether every element of sourceSet is in destinationSet. A larger sourceSet is
	 * rejected early by size.
	 */
	private static boolean isPartOf(Set<Integer> sourceSet, Set<Integer> destinationSet) {
		if (destinationSet.size() < sourceSet.size())
			return false;
		boolean isPresent = true;
		for (Integer sourceKey : sourceSet) {
			if (!destinationSet.contains(sourceKey)) {
				isPresent = false;
				break;
			}
		}
		return isPresent;
	}

	private static void addLane(Integer sourceLocNo, Integer destLocNo, double duration, List<Vertex> nodes,
			List<Edge> edges) {
		// Ids index nodes by position. An id that is null because a heading has no matching row
		// name throws NullPointerException on unboxing.
		Edge lane = new Edge(nodes.get(sourceLocNo), nodes.get(destLocNo), duration);
		edges.add(lane);
	}

	/**
	 * Builds every union of one destination subset with a size in the touch-point range and one
	 * end-point subset with a size in the end-point range. Unions that come out equal collapse
	 * into a single entry of the result set.
	 */
	private static <T extends Object> Set<Set<T>> getSpecificSets(int minimumTouchPoints, int maximumTouchPoints,
			int minimumEndPoints, int maximumEndPoints, Set<T> destinations, Set<T> endPoints) {
		Set<Set<T>> powerSetDestinations = powerSet(destinations);
		Set<Set<T>> powerSetEndPoints = powerSet(endPoints);

		System.out.println("Destination set size : " + powerSetDestinations);
		System.out.println("End set size : " + powerSetEndPoints);

		// This set contains every possible substop in the solution (i.e, for each
		// permutation in the 1st order set, you get one complete path in the set
		Set<Set<T>> solutionSet = new HashSet<Set<T>>();

		// 1st set iteration represents the touchPoint set
		for (Set<T> touchPointSet : powerSetDestinations) {
			int touchPointSetSize = touchPointSet.size();
			// This is where you select the maximum number of stops you allow an object to
			// make on it's travel before the end location
			if (touchPointSetSize <= maximumTouchPoints && touchPointSetSize >= minimumTouchPoints) {
				// 2nd Level iteration represents the end set to be added to our
				// solution, from the available section
				for (Set<T> endPointSet : powerSetEndPoints) {
					int endPointSetSize = endPointSet.size();
					// This is the maximum number of places that an object can touch on the
					// single route
					if (endPointSetSize >= minimumEndPoints && endPointSetSize <= maximumEndPoints) {
						Set<T> solution = new HashSet<T>();
						solution.clear();
						solution.addAll(touchPointSet);
						solution.addAll(endPointSet);
						solutionSet.add(solution);
					}
				}
			}
		}
		return solutionSet;
	}

	/**
	 * Builds the power set recursively: it removes one element, takes every subset of the rest,
	 * and adds each one both with and without that element. For {A, B}, the rest {B} gives {} and
	 * {B}, and the result is {}, {A}, {B}, {A, B}. Size is 2^n and recursion depth is n.
	 */
	public static <T> Set<Set<T>> powerSet(Set<T> originalSet) {
		Set<Set<T>> sets = new HashSet<Set<T>>();
		if (originalSet.isEmpty()) {
			sets.add(new HashSet<T>());
			return sets;
		}
		List<T> list = new ArrayList<T>(originalSet);
		T head = list.get(0);
		Set<T> rest = new HashSet<T>(list.subList(1, list.size()));
		for (Set<T> set : powerSet(rest)) {
			Set<T> newSet = new HashSet<T>();
			newSet.add(head);
			newSet.addAll(set);
			sets.add(newSet);
			sets.add(set);
		}
		return sets;
	}

	// sorts Map in descending order of the size of each value set.
	private static Map<Integer, Set<Integer>> sortByComparator(Map<Integer, Set<Integer>> unsortMap) {

		// Collections.sort is stable, so entries with equal path sizes keep the input map's order.
		// The LinkedHashMap preserves the sorted order for main's merge loop.
		List<Map.Entry<Integer, Set<Integer>>> list = new LinkedList<Map.Entry<Integer, Set<Integer>>>(
				unsortMap.entrySet());

		Collections.sort(list, new Comparator<Map.Entry<Integer, Set<Integer>>>() {
			public int compare(Map.Entry<Integer, Set<Integer>> o1, Map.Entry<Integer, Set<Integer>> o2) {
				Integer o1Length = o1.getValue().size();
				Integer o2Length = o2.getValue().size();
				return o2Length.compareTo(o1Length);
			}
		});

		Map<Integer, Set<Integer>> sortedMap = new LinkedHashMap<Integer, Set<Integer>>();
		for (Iterator<Map.Entry<Integer, Set<Integer>>> it = list.iterator(); it.hasNext();) {
			Map.Entry<Integer, Set<Integer>> entry = it.next();
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
