/*
 * Checked exception with an optional message and no state of its own.
 */
package com.common.exceptions;

@SuppressWarnings("serial")
public  class XMLHandleException extends Exception
{
	public XMLHandleException ()
	{
		super();
	}
	
	public XMLHandleException (String message)
	{
		super(message);
	}

}
