/*
 * Exposes the whole knowledge store as a map from word to its MyWorld, and lets the store be
 * emptied.
 */
package com.common.knowledgeBase.core.interfaces;

import com.common.knowledgeBase.core.MyWorld;

import java.util.HashMap;

public interface KnowledgeBase {
	public void setKnowledgeMap(HashMap<String, MyWorld> knowledgeMap);

	public HashMap<String, MyWorld> getKnowledgeMap();

	public void clearKnowledgeBase();
}
