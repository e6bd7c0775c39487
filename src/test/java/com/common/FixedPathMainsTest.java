/*
 * Runs three main methods that read hard-coded input locations and checks what they write or
 * print. Each input is created at its exact location before the matching main runs, and the @After
 * hook deletes it. The output helper swaps System.out for an in-memory stream so that printed text
 * can be compared, and other test classes reuse it.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.stringProcessing.StringProcessor;
import com.common.utilities.Utility;
import com.common.xls.XLSHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Test;

/**
 * The mains read fixed relative paths, so their input is laid in the working directory and
 * removed afterwards.
 */
public class FixedPathMainsTest {

	private final File soapFolder = new File("C:/Users/User/Desktop/Workspace/clinical data/Soap data");
	private final File allInOne = new File("allInOneSoapFile.txt");
	private final File products = new File("C:\\Users\\User\\Desktop\\example\\products.xls");

	@After
	public void removeInput() throws Exception {
		// A file that was never created makes delete return false rather than throw, so cleanup
		// also runs after a test that failed early.
		for (File file : new File[] {new File(soapFolder, "a.txt"), new File(soapFolder, "b.txt"), allInOne, products}) {
			file.delete();
		}
		// Walks from the soap folder up to the filesystem root. File.delete removes a directory
		// only when it is empty, so only folders with nothing left in them disappear.
		for (File folder = soapFolder; folder != null; folder = folder.getParentFile()) {
			folder.delete();
		}
	}

	public static String output(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			main.run();
		} finally {
			// The original stream is restored in finally, so a main that throws does not leave
			// later tests printing into the buffer.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void mainsReadTheirFixedPaths() throws Exception {
		soapFolder.mkdirs();
		Files.write(new File(soapFolder, "a.txt").toPath(), "one".getBytes());
		Files.write(new File(soapFolder, "b.txt").toPath(), "two".getBytes());
		StringProcessor.main(new String[0]);
		String joined = new String(Files.readAllBytes(allInOne.toPath()));
		// The two files are joined in directory listing order, which File does not fix, so either
		// order is accepted; each piece is preceded by a newline.
		assertTrue(joined.equals("\none\ntwo") || joined.equals("\ntwo\none"));

		WritableWorkbook workbook = Workbook.createWorkbook(products);
		// Label takes the column and then the row, both zero-based, so the text sits in column 3,
		// row 59666, and the main is expected to print exactly that cell.
		workbook.createSheet("products", 0).addCell(new Label(3, 59666, "last product"));
		workbook.write();
		workbook.close();
		assertEquals("last product", output(() -> XLSHandler.main(new String[0])).trim());

		assertEquals("null", output(() -> Utility.main(new String[0])).trim());
	}
}
