/*
 * Produces knowledge from a source: filters text down to its relevant words and feeds relations
 * into a KnowledgeAccumulator.
 */
package com.common.knowledgeBase.core.interfaces;

import com.common.exceptions.KnowledgeException;

public interface KnowledgeGenerator {

	public String getRelevantWords(String text) throws KnowledgeException;

	public void addKnowledge(KnowledgeAccumulator ka) throws KnowledgeException;

}
