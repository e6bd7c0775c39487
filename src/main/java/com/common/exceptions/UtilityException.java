/*
 * Checked exception declared by Utility's logging calls and caught in Intelligence.
 */
package com.common.exceptions;

@SuppressWarnings("serial")
public  class UtilityException extends Exception
{	
	public UtilityException()
	{
		super();
	}
	
	public UtilityException(String message)
	{
		super(message);
	}
}
