/*
 * Read-side view of the knowledge store: a word's relations, optionally limited to one type, its
 * full MyWorld, text dumps and summaries, the word list and a size estimate.
 */
package com.common.knowledgeBase.core.interfaces;

import com.common.knowledgeBase.core.MyWorld;

import java.util.HashMap;
import java.util.List;

public interface KnowledgeExtractor {
	public HashMap<String, Double> getWordRelation(String word);

	public HashMap<String, Double> getWordRelation(String word, String type);

	public MyWorld getWordWord(String word);

	public String getKnowledgeAsString();

	public String getKnowledgeAsString(String type);

	public String getKnowledgeSummary();

	public List<String> getAllWords();

	public Integer extimatedKnowledgeBaseSize();

}
