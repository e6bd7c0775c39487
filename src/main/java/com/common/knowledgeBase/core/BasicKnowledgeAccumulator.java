/*
 * Writes word relations into a KnowledgeBase, creating a MyWorld entry for each new main word; a
 * KnowledgeGenerator is given this accumulator so it can add relations through it.
 */
package com.common.knowledgeBase.core;

import com.common.exceptions.KnowledgeException;
import com.common.knowledgeBase.core.interfaces.KnowledgeAccumulator;
import com.common.knowledgeBase.core.interfaces.KnowledgeBase;
import com.common.knowledgeBase.core.interfaces.KnowledgeGenerator;

public class BasicKnowledgeAccumulator implements KnowledgeAccumulator
{
	private KnowledgeBase m_kb;
	
	
	public BasicKnowledgeAccumulator(KnowledgeBase kb)
	{
		this.m_kb = kb;
	}
	
	@Override
	public void addKnowledgeUsingKnowledgeGenerator(KnowledgeGenerator generator) throws KnowledgeException
	{
		generator.addKnowledge(this);
	}

	
	@Override
	public void addToWordRelation(String mainWord, String relatedWord, String relationType, Double degree) throws KnowledgeException
	{	
		if(mainWord == null || "".equals(mainWord))
			return;
		
		// Only the main word is lowercased, matching the lowercased lookups in
		// BasicKnowledgeExtractor; the related word is stored as given.
		mainWord = mainWord.toLowerCase();
		
		try
		{
			MyWorld wordWorld = m_kb.getKnowledgeMap().get(mainWord);
		    
			if(wordWorld == null)
			{
		    	wordWorld = new MyWorld();
		    	wordWorld.setName(mainWord);
		    	m_kb.getKnowledgeMap().put(mainWord, wordWorld);
			}
			
			wordWorld.addRelation(relatedWord, relationType, degree);
		}
		catch(Exception e)
		{
			// Only the message of the cause is kept.
			throw new KnowledgeException("From addToWordRelation() :" + e.getMessage());
		}
	}
}
