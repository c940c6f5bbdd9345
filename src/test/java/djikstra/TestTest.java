package djikstra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drameTo.Gr;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Tests of the program djikstra.Test; the JUnit annotation is written out because the program is
 * called Test too.
 */
public class TestTest {

	/**
	 * GR401's row has no dispatched cell, which reads as not dispatched.
	 */
	@org.junit.Test
	public void mainDerivesMultiStopRoutesAndPlansNineDays() throws Exception {
		// main writes back into the workbook, so it runs on a temporary copy and the shipped file
		// stays unchanged.
		Path copy = Files.createTempFile("nem", ".xlsx");
		XSSFWorkbook workbook;
		try (InputStream in = Files.newInputStream(Paths.get(Test.FILE_PATH))) {
			workbook = new XSSFWorkbook(in);
		}
		Row gr401 = workbook.getSheetAt(0).getRow(1);
		// The cell is removed rather than zeroed, so a missing cell is what main meets.
		gr401.removeCell(gr401.getCell(8));
		try (OutputStream out = Files.newOutputStream(copy)) {
			workbook.write(out);
		}
		String shipped = Test.FILE_PATH;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		double gr401Dispatched;
		try {
			// main reads this static field, so it is set back in finally, where stdin and stdout
			// are restored too.
			Test.FILE_PATH = copy.toString();
			// main reads two lines from standard input.
			System.setIn(new ByteArrayInputStream("100\n10\n".getBytes()));
			// Autoflush makes sure everything main prints reaches the buffer.
			System.setOut(new PrintStream(printed, true));
			Test.main(new String[0]);
			try (InputStream in = Files.newInputStream(copy)) {
				gr401Dispatched = new XSSFWorkbook(in).getSheetAt(0).getRow(1).getCell(8).getNumericCellValue();
			}
		} finally {
			Test.FILE_PATH = shipped;
			System.setIn(stdin);
			System.setOut(stdout);
			Files.delete(copy);
		}
		String output = printed.toString();
		// AJMER is nearer through JAIPUR than by its direct lane, UDAIPUR is reached only through
		// AJMER, and DELHI is nearer through GURGAON.
		assertTrue(output.contains("{[JAIPUR, AJMER, UDAIPUR, NEEMRANA]=[JAIPUR, AJMER, UDAIPUR], "
				+ "[DELHI, GURGAON, NEEMRANA]=[DELHI, GURGAON]}"));
		List<String> days = new ArrayList<String>();
		for (String line : output.split("\n")) {
			// Day lines start with an October 2015 timestamp. The part from the first comma is
			// kept, with ", " turned into "|", so the route lists compare as plain strings.
			if (line.matches("2015-10-\\d\\dT.*,.*"))
				days.add(line.substring(line.indexOf(',')).replace(", ", "|"));
		}
		assertEquals(9, days.size());
		// Day 1: JAIPUR and AJMER fill one truck (95 of 110); UDAIPUR's 20 boxes wait, then ship
		// alone once urgent. DELHI and GURGAON (80) wait until urgent on 10-04; GR503 (45) follows.
		assertEquals(",86.36363636363636,[JAIPUR|AJMER|UDAIPUR|NEEMRANA],1,0.0,[DELHI|GURGAON|NEEMRANA],0", days.get(0));
		assertEquals(",18.181818181818183,[JAIPUR|AJMER|UDAIPUR|NEEMRANA],1,0.0,[DELHI|GURGAON|NEEMRANA],0", days.get(1));
		assertEquals(",0.0,[JAIPUR|AJMER|UDAIPUR|NEEMRANA],0,72.72727272727273,[DELHI|GURGAON|NEEMRANA],1", days.get(2));
		assertEquals(",0.0,[JAIPUR|AJMER|UDAIPUR|NEEMRANA],0,40.909090909090914,[DELHI|GURGAON|NEEMRANA],1", days.get(3));
		assertEquals(",0.0,[JAIPUR|AJMER|UDAIPUR|NEEMRANA],0,0.0,[DELHI|GURGAON|NEEMRANA],0", days.get(8));
		// 54.545... is the mean of the four nonzero fills asserted above: (86.36 + 18.18 + 72.73 +
		// 40.91) / 4.
		assertTrue(output.contains("Overall efficiency : 54.54545454545454"));
		// main writes 1 into the dispatched cell that had been missing.
		assertEquals(1.0, gr401Dispatched, 0.0);
	}

	@org.junit.Test
	public void knapsackChoosesTheFullestFillUnderTheCapacity() {
		Gr[] items = { gr(60), gr(50), gr(45), gr(30) };
		// First fit would take 60 and 30 (90); 50 and 45 make 95, the most within 100.
		List<Gr> chosen = Test.knapsack(items, items.length, 100).modifiedItemList;
		// The chosen list comes back as 45 then 50, the reverse of input order, and the assertion
		// depends on that order.
		assertEquals(Arrays.asList(items[2], items[1]), chosen);
	}

	@org.junit.Test(timeout = 10000)
	public void allocationStopsWhenNoRemainingGrFitsATruck() {
		Gr tooLarge = gr(150);
		Gr fits = gr(50);
		Gr empty = gr(0);
		List<Gr> waiting = new ArrayList<Gr>(Arrays.asList(tooLarge, fits, empty));
		// The timeout fails the test if the allocation loop never ends when the remaining GRs
		// cannot be loaded.
		Map<Test.Truck, List<Gr>> trucks = Test.runAllocationAlgorithm(waiting, 100, 2);
		// Only the 50-box GR is loaded: 150 never fits and the empty GR is not loaded.
		assertEquals(Arrays.asList(Arrays.asList(fits)), new ArrayList<List<Gr>>(trucks.values()));
		// GRs left unloaded stay in the caller's list in their order, and the loaded one is
		// removed from it.
		assertEquals(Arrays.asList(tooLarge, empty), waiting);
	}

	/**
	 * Only the box count is set; the helpers under test read nothing else.
	 */
	private static Gr gr(int boxCount) {
		Gr gr = new Gr();
		gr.setBoxCount(boxCount);
		return gr;
	}
}
