/*
 * Runs the whole program once and checks what it leaves behind. Both ICD9 and CPT word relations
 * must exist in the knowledge manager, the memory monitor thread must have finished after
 * appending to the memory log, and each forget-words file must list a known frequent word.
 */
package com.common.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.knowledgeBase.core.interfaces.KnowledgeExtractor;
import com.common.utilities.Utility;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class MainTest {

	@Test
	public void buildsBothKnowledgeBasesLogsMemoryForgetsAndEnds() throws Exception {
		File memoryLog = new File(Utility.getFromCongiurationFile("MEMORY_LOG"));
		// The length is taken before the run, so the check is that the log grew rather than its
		// absolute size.
		long before = memoryLog.length();

		Main.main(new String[0]);

		KnowledgeExtractor extractor = Utility.getKnowledgeManager().getKnowledgeExtractor();
		assertTrue(extractor.getWordRelation("aorta", "ICD9_CODE").containsKey("74722"));
		assertTrue(extractor.getWordRelation("lumbar", "CPT_CODE").containsKey("72148"));
		// Waits at most five seconds for the monitor to stop; the next assertion fails if it is
		// still running.
		Utility.memMonitor.join(5000);
		assertFalse(Utility.memMonitor.isAlive());
		assertTrue(memoryLog.length() > before);
		assertTrue(lines("ICD_9_FORGET_WORDS_FILE").contains("unspecified"));
		assertTrue(lines("CPT_FORGET_WORDS_FILE").contains("radiology"));
	}

	private static List<String> lines(String key) throws Exception {
		return Files.readAllLines(Paths.get(Utility.getFromCongiurationFile(key)));
	}
}
