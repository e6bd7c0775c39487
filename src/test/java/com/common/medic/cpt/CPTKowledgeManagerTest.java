/*
 * Exercises CPTKowledgeManager search against the data it loads, covering ranked code lists,
 * relevance strings, matched words, descriptions and the search log. It also checks that
 * CPTCodeManager merges code details from several files. One manager is built before all tests and
 * shared, and loadOtherDetails changes details that other tests could read.
 */
package com.common.medic.cpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.utilities.Utility;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CPTKowledgeManagerTest {

	private static CPTKowledgeManager manager;

	@BeforeClass
	public static void build() throws Exception {
		manager = new CPTKowledgeManager();
	}

	/**
	 * Compares two "code,words" strings: the codes must match exactly, while the words after the
	 * comma are compared as sets. For example, "72148,mri lumbar spine" matches "72148,spine mri
	 * lumbar".
	 */
	static void assertCodeWithWords(String expected, String actual) {
		String[] parts = actual.split(",");
		String[] words = expected.split(",")[1].split(" ");
		assertEquals(expected.split(",")[0], parts[0]);
		assertEquals(new HashSet<String>(Arrays.asList(words)), new HashSet<String>(Arrays.asList(parts[1].split(" "))));
	}

	@Test
	public void ranksCodesForKeywordsBestFirst() {
		List<String> codes = manager.getListOfReleventCPTCodes("lumbar spine mri");
		// Only the first two positions are fixed; 70551 and 73721 just need to appear somewhere in
		// the list.
		assertEquals(Arrays.asList("72148", "72131"), codes.subList(0, 2));
		assertTrue(codes.containsAll(Arrays.asList("70551", "73721")));
		assertTrue(manager.getListOfCPTCodesWithRelevance("lumbar spine mri").get(0).startsWith("72148,"));
		assertEquals("MRI of the lumbar spine, no contrast material used", manager.getDescriptionForCPTCode("72148").trim());
	}

	@Test
	public void closestCodesComeWithTheirMatchedWords() {
		List<String> codes = manager.getClosestWordsWithMatchedWords("lumbar spine mri");
		// The best code matched all three query words, and the second matched only lumbar and
		// spine.
		assertCodeWithWords("72148,lumbar spine mri", codes.get(0));
		assertCodeWithWords("72131,lumbar spine", codes.get(1));
	}

	@Test
	public void fieldsNeverLoadedDoNotBecomeWords() throws Exception {
		// The literal word null must appear neither in the forget-words file nor as a CPT word.
		assertFalse(Files.readAllLines(Paths.get(Utility.getFromCongiurationFile("CPT_FORGET_WORDS_FILE"))).contains("null"));
		assertNull(Utility.getKnowledgeManager().getKnowledgeExtractor().getWordRelation("null", "CPT_CODE"));
	}

	@Test
	public void searchIsLoggedWithClosestCodesAndMatchedWords() throws Exception {
		File log = new File(Utility.getFromCongiurationFile("LOG_FILE"));
		long before = log.length();
		manager.getListOfReleventCPTCodes("knee arthroscopy");
		// Keeps only the text this search appended, by skipping the length recorded before the
		// search.
		String logged = new String(Files.readAllBytes(log.toPath())).substring((int) before);
		assertTrue(logged.startsWith("Search began for: knee arthroscopy"));
		// The log holds the map of closest codes and weights, here starting with 29881 at 1.5554,
		// followed by the matched words for each code.
		assertTrue(logged.contains("Closest CPT Code - Word Relations:\n {29881=1.5554"));
		assertTrue(logged.contains("Matched words for code: 29881 "));
	}

	@Test
	public void codeDetailsMergeTheirFilesAndOtherDetailsAppend() throws Exception {
		CPTCodeManager codeManager = Utility.getCPTCodeManager();
		CPTCodeDetails details = codeManager.getDetailsForCode("72148");
		// Loaded values keep a leading space, and moreData stays null until loadOtherDetails runs.
		assertEquals(" MRI lumbar spine no contrast", details.getShortDesc());
		assertEquals(" Diagnostic Radiology", details.getGroup());
		assertNull(details.getMoreData());
		codeManager.loadOtherDetails();
		// A second load appends the same note again, each copy preceded by a newline, instead of
		// replacing it.
		codeManager.loadOtherDetails();
		assertEquals("\n Often ordered for low back pain with sciatica\n Often ordered for low back pain with sciatica", details.getMoreData());
	}
}
