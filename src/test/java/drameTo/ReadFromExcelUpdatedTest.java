package drameTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ReadFromExcelUpdatedTest {

    private static final Path WORKBOOK = Paths.get("src/main/java/drameTo/SLA Route Data - AL Hosur - Iteration 5.xlsx");

    /**
     * Runs the program as a user does on the shipped workbook, then puts the workbook back. GR101's
     * row has no dispatched cell, which reads as not dispatched.
     */
    @Test
    public void mainPlansThirtyDaysAndMarksDispatchedGrs() throws Exception {
        // main rewrites the workbook's dispatched flags, so the shipped bytes are kept here and
        // written back in the finally block so every run starts from the same file.
        byte[] original = Files.readAllBytes(WORKBOOK);
        String printed;
        Map<String, Double> flags = new TreeMap<>();
        try {
            XSSFWorkbook workbook;
            try (FileInputStream in = new FileInputStream(WORKBOOK.toFile())) {
                workbook = new XSSFWorkbook(in);
            }
            // Row 1 is GR101's row and cell 8 is the dispatched column; removing the cell tests
            // that a missing cell counts as not dispatched.
            Row gr101 = workbook.getSheetAt(0).getRow(1);
            gr101.removeCell(gr101.getCell(8));
            // The edit must be saved before main runs, because main reads the file from disk.
            try (OutputStream out = Files.newOutputStream(WORKBOOK)) {
                workbook.write(out);
            }
            printed = runMain("100\n10\n");
            try (FileInputStream in = new FileInputStream(WORKBOOK.toFile())) {
                Sheet sheet = new XSSFWorkbook(in).getSheetAt(0);
                for (Row row : sheet) {
                    // Row 0 is the header.
                    if (row.getRowNum() > 0)
                        flags.put(row.getCell(1).getStringCellValue(), row.getCell(8).getNumericCellValue());
                }
            }
        } finally {
            Files.write(WORKBOOK, original);
        }
        List<String> days = days(printed);
        assertEquals(30, days.size());
        // Route 1 fills a truck on the first day (100 boxes of 110).
        assertEquals(",90.9090909090909,1,1,0.0,2,0,0.0,3,0", days.get(0));
        // GR201 (30 boxes) is below the lower limit and waits until it is urgent on 11-04, then
        // ships with GR202 on an underfilled truck.
        assertEquals(",0.0,1,0,0.0,2,0,0.0,3,0", days.get(1));
        assertEquals(",0.0,1,0,50.0,2,1,0.0,3,0", days.get(2));
        // 120 boxes for route 3 on 11-05: the first fill (70) is under the lower limit and the
        // rest (50) too, so nothing ships; on 11-06 GR302 and GR303 fill a truck, and GR301 ships
        // alone once urgent on 11-08.
        assertEquals(",0.0,1,0,0.0,2,0,0.0,3,0", days.get(3));
        assertEquals(",0.0,1,0,0.0,2,0,86.36363636363636,3,1", days.get(4));
        assertEquals(",0.0,1,0,0.0,2,0,63.63636363636363,3,1", days.get(6));
        // This is the mean of the four truck fills: (90.909 + 50 + 86.364 + 63.636) / 4 = 72.727.
        assertTrue(printed.contains("Overall efficiency : 72.72727272727272"));
        Map<String, Double> expected = new TreeMap<>();
        for (String grId : Arrays.asList("GR101", "GR102", "GR201", "GR202", "GR301", "GR302", "GR303"))
            expected.put(grId, 1.0);
        // Entered after the last simulated day, so never planned.
        expected.put("GR304", 0.0);
        assertEquals(expected, flags);
    }

    /**
     * GR101 (60 boxes) is urgent on 11-03 and above the upper limit of 50: the day ends and it
     * ships as the leftover urgent truck.
     */
    @Test(timeout = 60000)
    public void anUrgentGrAboveTheUpperLimitShipsAndTheDayEnds() throws Exception {
        byte[] original = Files.readAllBytes(WORKBOOK);
        String printed;
        try {
            printed = runMain("50\n0\n");
        } finally {
            Files.write(WORKBOOK, original);
        }
        List<String> days = days(printed);
        assertEquals(30, days.size());
        // 60 boxes against a limit of 50 gives a fill of 120.0.
        assertEquals(",120.0,1,1,0.0,2,0,0.0,3,0", days.get(1));
    }

    @Test
    public void getBestListTakesEachGrThatStillFitsInListOrder() {
        // With room 100, A takes 60 and leaves 40, B (50) no longer fits, C takes the last 40 and
        // D finds no room.
        List<Gr> grs = Arrays.asList(gr("A", 60), gr("B", 50), gr("C", 40), gr("D", 10));
        List<Gr> best = ReadFromExcelUpdated.getBestList(grs, 100);
        assertEquals(Arrays.asList(grs.get(0), grs.get(2)), best);
    }

    private static String runMain(String typed) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams are restored so later tests keep the real console.
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        try {
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            System.setOut(new PrintStream(printed, true));
            ReadFromExcelUpdated.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        return printed.toString();
    }

    private static List<String> days(String printed) {
        List<String> days = new ArrayList<>();
        for (String line : printed.split("\n")) {
            // Only dated lines that hold a comma are day rows; the kept part starts at the comma,
            // so the time stamp is dropped.
            if (line.matches("2015-1\\d-\\d\\dT.*,.*"))
                days.add(line.substring(line.indexOf(',')));
        }
        return days;
    }

    private static Gr gr(String grId, int boxCount) {
        Gr gr = new Gr();
        gr.setGrId(grId);
        gr.setBoxCount(boxCount);
        return gr;
    }
}
