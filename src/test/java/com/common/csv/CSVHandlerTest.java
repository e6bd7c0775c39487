/*
 * Checks that the CSV reader keeps the header plus at most the requested number of data rows,
 * stored per column, and that a missing file surfaces as CSVHandleException.
 */
package com.common.csv;

import static org.junit.Assert.assertEquals;

import com.common.FixedPathMainsTest;
import com.common.exceptions.CSVHandleException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsHeaderAndAtMostNRowsIntoColumns() throws Exception {
		File csv = folder.newFile("codes.csv");
		Files.write(csv.toPath(), "code,name\n7242,lumbago\n7840,headache\n486,pneumonia\n".getBytes());
		CSVHandler handler = new CSVHandler();
		// With a limit of 2, only the first two data rows are kept, so the pneumonia row is absent
		// from the expected text.
		handler.readCSVFile(csv.getPath(), 2);
		// Each column prints as its header, a colon, padding and then its values, each preceded by
		// a comma. Carriage returns are stripped so the check holds whatever line separator is
		// printed.
		assertEquals("code:       ,7242,7840\nname:       ,lumbago,headache\n", FixedPathMainsTest.output(handler::showFileContents).replace("\r", ""));
	}

	@Test(expected = CSVHandleException.class)
	public void missingFileRaisesCSVHandleException() throws Exception {
		new CSVHandler().readCSVFile(new File(folder.getRoot(), "missing.csv").getPath(), null);
	}
}
