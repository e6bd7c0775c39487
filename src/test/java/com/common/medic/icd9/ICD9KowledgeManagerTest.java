/*
 * Checks how ICD9KowledgeManager ranks codes and returns descriptions. It also covers the
 * forget-word rule, under which a word that reaches the permitted number of codes keeps no
 * relations, and how ICDCodeManager merges detail files. The manager is built once before the
 * tests and shared by all three.
 */
package com.common.medic.icd9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.constants.CommonConstants;
import com.common.knowledgeBase.CoreKnowledgeManager;
import com.common.utilities.Utility;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ICD9KowledgeManagerTest {

	private static ICD9KowledgeManager manager;

	@BeforeClass
	public static void build() throws Exception {
		manager = new ICD9KowledgeManager();
	}

	@Test
	public void ranksCodesForKeywordsBestFirst() {
		// The query is capitalised; 78650 must come first, and 71946 must appear somewhere in the
		// list.
		List<String> codes = manager.getListOfReleventICD9Codes("Chest Pain");
		assertEquals("78650", codes.get(0));
		assertTrue(codes.contains("71946"));
		// The top relevance string starts with "78650,1.", so its printed score lies between 1 and
		// 2.
		assertTrue(manager.getListOfReleventICD9CodesWithRelevance("chest pain").get(0).startsWith("78650,1."));
		assertEquals("Lumbago", manager.getDescriptionForICDCode("7242").trim());
		// An empty query yields an empty list rather than an exception.
		assertTrue(manager.getListOfReleventICD9Codes("").isEmpty());
	}

	@Test
	public void forgetsAWordThatReachesThePermittedNumberOfCodes() throws Exception {
		CoreKnowledgeManager knowledgeManager = Utility.getKnowledgeManager();
		assertTrue(manager.isAForgetWord("unspecified"));
		assertTrue(Files.readAllLines(Paths.get(Utility.getFromCongiurationFile("ICD_9_FORGET_WORDS_FILE"))).contains("unspecified"));
		// Adding a relation for a forget word is ignored: afterwards the word still has no
		// relation map at all.
		knowledgeManager.getKnowledgeAccumulator().addToWordRelation("unspecified", "4019", "ICD9_CODE", 0.5);
		assertNull(knowledgeManager.getKnowledgeExtractor().getWordRelation("unspecified", "ICD9_CODE"));
		assertFalse(manager.isAForgetWord("pain"));
		// pain is not a forget word and keeps exactly two ICD9 codes.
		assertEquals(2, knowledgeManager.getKnowledgeExtractor().getWordRelation("pain", "ICD9_CODE").size());
	}

	@Test
	public void codeDetailsMergeTheirFilesAndOtherDetailsAppend() throws Exception {
		ICDCodeManager codeManager = Utility.getICDCodeManager();
		ICDCodeDetails details = codeManager.getDetailsForCode("71946");
		assertEquals(" Pain in joint, lower leg", details.getLongDesc());
		assertEquals(" Joint pain-l/leg", details.getShortDesc());
		// The group is empty until loadGroups has run.
		codeManager.loadGroups();
		assertEquals(" Diseases of the musculoskeletal system and connective tissue", details.getGroup());
		codeManager.loadOtherDetails();
		// Calling loadOtherDetails twice appends the note twice, each copy after a newline.
		codeManager.loadOtherDetails();
		assertEquals("\n Lower leg covers the fibula, patella and tibia\n Lower leg covers the fibula, patella and tibia", details.getMoreData());
		// The code manager's file getters must return the same paths the configuration gives for
		// these keys.
		assertEquals(codeManager.getGroupDesctiptionFile(), Utility.getFromCongiurationFile(CommonConstants.ICD_GROUP_DESCRIPTION_FILE));
		assertEquals(codeManager.getOtherDetailsFile(), Utility.getFromCongiurationFile(CommonConstants.ICD_OTHER_DESCRIPTION_FILE));
	}
}
