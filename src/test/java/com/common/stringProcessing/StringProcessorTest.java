/*
 * Checks StringProcessor on four jobs: splitting compound words, removing stop words, reading a
 * number from text, and copying a file without the lines listed in a filter file.
 */
package com.common.stringProcessing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.utilities.Utility;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringProcessorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void splitsByDelimiterThenCaseThenWordBreak() throws Exception {
		StringProcessor strPro = Utility.getStringProcessor();
		assertArrayEquals(new String[] {"day", "time"}, strPro.splitWord("day-time"));
		assertArrayEquals(new String[] {"Border", "Line"}, strPro.splitWord("BorderLine"));
		assertArrayEquals(new String[] {"data", "buffer"}, strPro.splitWord("databuffer"));
		// A trailing x that forms no known word means no full split exists, so null comes back
		// instead of a partial result.
		assertNull(strPro.splitWord("databufferx"));
		// Every letter must be covered: the four words have lengths 3, 4, 5 and 4, adding up to
		// the 16 letters of the input.
		assertArrayEquals(new String[] {"low", "over", "lower", "line"}, strPro.splitWord("lowoverlowerline"));
	}

	@Test
	public void excludesStopWordsAndReadsNumbers() throws Exception {
		StringProcessor strPro = Utility.getStringProcessor();
		HashMap<String, Boolean> stopWords = new HashMap<String, Boolean>();
		stopWords.put("run", true);
		stopWords.put("go", true);
		// Stop words match regardless of case, since "Go" is removed by the key go and "run" by
		// run. Each kept word is followed by a space.
		assertEquals("and ", strPro.excludeFromString(stopWords, "Go and run"));
		// The decimal is read from inside the text, and the integer in the next line comes back as
		// a double.
		assertEquals(2.5, strPro.getNumericValue("dose 2.5 mg twice"), 0);
		assertEquals(3.0, strPro.getNumericValue("take 3 tablets"), 0);
	}

	@Test
	public void filterFileDropsListedLines() throws Exception {
		File src = folder.newFile("src.txt");
		File filter = folder.newFile("filter.txt");
		File dest = new File(folder.getRoot(), "dest.txt");
		Files.write(src.toPath(), "Lumbago\nHeadache\nAsthma\n".getBytes());
		// The filter entry is lower-case and the source line capitalised, yet Headache is dropped,
		// so matching ignores case; the remaining lines keep their order.
		Files.write(filter.toPath(), "headache\n".getBytes());
		Utility.getStringProcessor().filterFile(src.getPath(), dest.getPath(), filter.getPath());
		assertEquals(Arrays.asList("Lumbago", "Asthma"), Files.readAllLines(dest.toPath()));
	}
}
