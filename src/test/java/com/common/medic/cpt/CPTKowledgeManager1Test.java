/*
 * Checks that CPTKowledgeManager1 narrows its results when a query names a modality: with MRI only
 * 72148 comes back, while the same words without it give several codes.
 */
package com.common.medic.cpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CPTKowledgeManager1Test {

	private static CPTKowledgeManager1 manager;

	@BeforeClass
	public static void build() throws Exception {
		manager = new CPTKowledgeManager1();
	}

	@Test
	public void aNamedModalityNarrowsTheCodes() {
		// Upper-case MRI here and lower-case mri below must give the same top code, so the query's
		// case does not matter.
		assertEquals(Arrays.asList("72148"), manager.getListOfReleventCPTCodes("MRI lumbar spine"));
		List<String> codes = manager.getListOfReleventCPTCodes("lumbar spine");
		assertTrue(codes.containsAll(Arrays.asList("72148", "72131")));
		// Each relevance string starts with the code followed by a comma.
		assertTrue(manager.getListOfCPTCodesWithRelevance("mri lumbar spine").get(0).startsWith("72148,"));
	}

	@Test
	public void closestCodesComeWithTheirMatchedWords() {
		List<String> codes = manager.getClosestWordsWithMatchedWords("mri lumbar spine");
		assertEquals(1, codes.size());
		// Only the code and the set of matched words are compared, through the helper in
		// CPTKowledgeManagerTest, so word order does not matter.
		CPTKowledgeManagerTest.assertCodeWithWords("72148,mri lumbar spine", codes.get(0));
	}
}
