/*
 * Feeds the CPT and ICD9 knowledge generators into a fresh CoreKnowledgeManager and reads the
 * resulting word-to-code weights back through its extractor. The first pair of generators store
 * fixed weights, the second pair store fractional ones, and a later reweighting of one code type
 * leaves the other type untouched. The last test shows that a relation added with no weight is
 * left out of closest-word lookups.
 */
package com.common.knowledgeBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.knowledgeBase.core.Intelligence;
import com.common.knowledgeBase.core.interfaces.KnowledgeExtractor;
import com.common.medic.cpt.CPTKnowledgeGenerator;
import com.common.medic.cpt.CPTKnowledgeGenerator2;
import com.common.medic.cpt.CPTKowledgeManager;
import com.common.medic.icd9.ICD9KnowledgeGenerator;
import com.common.medic.icd9.ICD9KnowledgeGenerator2;
import com.common.medic.icd9.ICD9KowledgeManager;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class KnowledgeGeneratorsTest {

	@BeforeClass
	public static void registerManagers() throws Exception {
		new ICD9KowledgeManager();
		new CPTKowledgeManager();
	}

	/**
	 * Unboxes the weight stored for the code under the word and type. A word or code with no
	 * relation ends in a NullPointerException here rather than a zero.
	 */
	private static double weight(KnowledgeExtractor extractor, String word, String code, String type) {
		return extractor.getWordRelation(word, type).get(code);
	}

	@Test
	public void priorityGeneratorsWeighByPriorityList() throws Exception {
		CoreKnowledgeManager knowledgeManager = new CoreKnowledgeManager();
		KnowledgeExtractor extractor = knowledgeManager.getKnowledgeExtractor();
		CPTKnowledgeGenerator cptGenerator = new CPTKnowledgeGenerator();
		cptGenerator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
		knowledgeManager.updateFromKnowledgeGenerator(cptGenerator);
		// A delta of 0 demands the exact stored value; 0.9999, 0.5555 and 0.2222 are the three
		// levels these generators produce.
		assertEquals(0.9999, weight(extractor, "mri", "72148", "CPT_CODE"), 0);
		assertEquals(0.5555, weight(extractor, "lumbar", "72148", "CPT_CODE"), 0);
		assertEquals(0.2222, weight(extractor, "complete", "76700", "CPT_CODE"), 0);
		ICD9KnowledgeGenerator icd9Generator = new ICD9KnowledgeGenerator();
		icd9Generator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
		knowledgeManager.updateFromKnowledgeGenerator(icd9Generator);
		assertEquals(0.9999, weight(extractor, "hypertension", "4019", "ICD9_CODE"), 0);
		assertEquals(0.2222, weight(extractor, "stated", "25000", "ICD9_CODE"), 0);
		assertEquals(0.5555, weight(extractor, "aorta", "74722", "ICD9_CODE"), 0);

		// Reweighting by number of relations touches only CPT_CODE entries: mri for 72148 becomes
		// 1/3, while the ICD9 weight checked next stays 0.9999.
		knowledgeManager.getIntelligence().setWeightBasedOnNumberOfRelations("CPT_CODE");
		assertEquals(1.0 / 3, weight(extractor, "mri", "72148", "CPT_CODE"), 1e-12);
		assertEquals(0.9999, weight(extractor, "hypertension", "4019", "ICD9_CODE"), 0);

		// The full dump labels each word with "My Name:", while the per-type dump lists
		// code,weight pairs, each on its own line.
		assertTrue(knowledgeManager.getKnowledgeAsString().contains("My Name: mri"));
		assertTrue(knowledgeManager.getKnowledgeAsString("ICD9_CODE").contains("\n4019,0.9999"));
		// The summary opens with a newline and the total word count, which must equal the size of
		// getAllWords.
		assertTrue(extractor.getKnowledgeSummary().startsWith("\nTotal Words: " + extractor.getAllWords().size()));
	}

	@Test
	public void wordCountGeneratorsSplitTheWeight() throws Exception {
		CoreKnowledgeManager knowledgeManager = new CoreKnowledgeManager();
		KnowledgeExtractor extractor = knowledgeManager.getKnowledgeExtractor();
		CPTKnowledgeGenerator2 cptGenerator = new CPTKnowledgeGenerator2();
		cptGenerator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
		knowledgeManager.updateFromKnowledgeGenerator(cptGenerator);
		// Worked value: 0.25 minus 2 percent of 0.25 is 0.25 − 0.005 = 0.245, the expected weight
		// of lumbar for 72148.
		assertEquals(0.25 - 0.25 * 2 / 100, weight(extractor, "lumbar", "72148", "CPT_CODE"), 1e-12);
		ICD9KnowledgeGenerator2 icd9Generator = new ICD9KnowledgeGenerator2();
		icd9Generator.setFileType("TAB_SEPARATED_CATEGORY_FILE");
		knowledgeManager.updateFromKnowledgeGenerator(icd9Generator);
		// Likewise, 1/3 minus 3 percent of 1/3 is about 0.32333 for aorta under 74722.
		assertEquals(1.0 / 3 - (1.0 / 3) * 3 / 100, weight(extractor, "aorta", "74722", "ICD9_CODE"), 1e-12);
		assertEquals(0.9, weight(extractor, "lumbago", "7242", "ICD9_CODE"), 1e-12);
	}

	@Test
	public void closestWordsSkipRelationsWithoutAPower() throws Exception {
		CoreKnowledgeManager knowledgeManager = new CoreKnowledgeManager();
		// addToWordRelation accepts a null power, but both lookups below return only 78650, the
		// code added with 0.5.
		knowledgeManager.getKnowledgeAccumulator().addToWordRelation("pain", "7242", "ICD9_CODE", null);
		knowledgeManager.getKnowledgeAccumulator().addToWordRelation("pain", "78650", "ICD9_CODE", 0.5);
		Intelligence intelligence = knowledgeManager.getIntelligence();
		assertEquals(Collections.singleton("78650"), intelligence.getClosestWordsHashMap("pain").keySet());
		// The typed lookup with a null third argument gives the same single code.
		assertEquals(Collections.singleton("78650"), intelligence.getClosestWordsHashMapOfType("pain", "ICD9_CODE", null).keySet());
	}
}
