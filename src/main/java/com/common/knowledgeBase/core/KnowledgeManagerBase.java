package com.common.knowledgeBase.core;

import com.common.exceptions.KnowledgeException;

/**
 * Subclasses register with Utility from this constructor, which runs before subclass field
 * initialisers. registerToUtility must not depend on subclass fields.
 */
public abstract class KnowledgeManagerBase 
{
	
	public KnowledgeManagerBase()
	{
		registerToUtility();
	}
	
	public abstract void updateForgetWord(String word) throws KnowledgeException;

	/**
	 * Checks to see a word is a forgettable word.
	 * 
	 * @param word
	 * @return true if a forgettable word, false otherwise
	 * @throws KnowledgeException 
	 */
	public abstract boolean isAForgetWord(String word) throws KnowledgeException;

	public abstract void registerToUtility();

	public abstract String getRelevantWords(String text) throws KnowledgeException;
}
