/*
 * Checked exception with an optional message and no state of its own.
 */
package com.common.exceptions;

@SuppressWarnings("serial")
public  class StringProcessorException extends Exception
{
	public StringProcessorException ()
	{
		super();
	}
	
	public StringProcessorException (String message)
	{
		super(message);
	}

}
