/*
 * Checked exception that CSVHandler throws when reading or closing a file fails.
 */
package com.common.exceptions;

@SuppressWarnings("serial")
public class CSVHandleException extends Exception
{
	public CSVHandleException ()
	{
		super();
	}
	
	public CSVHandleException (String message)
	{
		super(message);
	}

}
