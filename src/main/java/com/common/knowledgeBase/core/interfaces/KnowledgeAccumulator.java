/*
 * Receives knowledge, either as single word-to-word relations or from a whole generator that
 * pushes its relations into this accumulator.
 */
package com.common.knowledgeBase.core.interfaces;

import com.common.exceptions.KnowledgeException;

public interface KnowledgeAccumulator {
	public void addToWordRelation(String mainWord, String relatedWord, String relationType, Double degree) throws KnowledgeException;

	public void addKnowledgeUsingKnowledgeGenerator(KnowledgeGenerator kgen) throws KnowledgeException;
}
