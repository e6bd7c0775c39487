/*
 * Checks that XLSHandler reads the first n values of one column, stops at the last row without
 * failing, and returns an empty list for a missing file.
 */
package com.common.xls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XLSHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsFirstNValuesOfAColumnAndStopsWhereReadingFails() throws Exception {
		File xls = folder.newFile("codes.xls");
		WritableWorkbook workbook = Workbook.createWorkbook(xls);
		WritableSheet sheet = workbook.createSheet("codes", 0);
		String[] codes = {"7242", "7840", "486"};
		for (int row = 0; row < codes.length; row++) {
			// Column 0 holds labels and column 1 the codes, so the labels must not appear in what
			// is read from column 1.
			sheet.addCell(new Label(0, row, "code " + row));
			sheet.addCell(new Label(1, row, codes[row]));
		}
		workbook.write();
		workbook.close();

		XLSHandler handler = new XLSHandler();
		// A count of 2 returns the first two codes; a count of 10 exceeds the three rows and
		// returns all of them; a missing file yields zero values rather than an exception.
		assertEquals(Arrays.asList("7242", "7840"), handler.readFirstNValues(xls.getPath(), 0, 1, 2));
		assertEquals(Arrays.asList(codes), handler.readFirstNValues(xls.getPath(), 0, 1, 10));
		assertEquals(0, handler.readFirstNValues(new File(folder.getRoot(), "missing.xls").getPath(), 0, 1, 2).size());
	}
}
