/*
 * Prints the stack trace of a non-null exception and ignores null.
 */
package com.taltafen.util;

public class ExceptionUtil
{
	public static void handleException(Exception e)
	{
		if(e!=null)
		{
			e.printStackTrace();
		}
	}
}
