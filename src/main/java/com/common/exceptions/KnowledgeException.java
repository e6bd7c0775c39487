/*
 * Checked exception that BasicKnowledgeAccumulator throws to wrap failures when adding relations.
 */
package com.common.exceptions;

@SuppressWarnings("serial")
public  class KnowledgeException extends Exception
{
	public KnowledgeException ()
	{
		super();
	}
	
	public KnowledgeException (String message)
	{
		super(message);
	}

}
