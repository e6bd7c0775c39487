/*
 * Holds the knowledge as a map from word to MyWorld; the getter returns the map itself, so
 * accumulators and extractors read and write the same instance.
 */
package com.common.knowledgeBase.core;

import com.common.knowledgeBase.core.interfaces.KnowledgeBase;

import java.io.Serializable;
import java.util.HashMap;

public class BasicKnowledgeBase implements Serializable, KnowledgeBase {
    HashMap<String,MyWorld> m_knowledgeMap = new HashMap<String, MyWorld>();
    
    @Override
    public void clearKnowledgeBase()
    {
    	this.m_knowledgeMap.clear();
    }
    
    @Override
	public HashMap<String, MyWorld> getKnowledgeMap() {
		return m_knowledgeMap;
	}

	@Override
	public void setKnowledgeMap(HashMap<String, MyWorld> knowledgeMap) {
		m_knowledgeMap = knowledgeMap;
	}
}
