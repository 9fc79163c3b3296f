/*
 * Application exception with the four usual constructors, each passing its arguments unchanged to
 * ADFException.
 */
package com.pribedex.adf.web.servlet;

import com.pribedex.adf.core.ADFException;

public class DownloadNotAllowedException extends ADFException
{

	public DownloadNotAllowedException()
	{
		super();
	}

	public DownloadNotAllowedException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public DownloadNotAllowedException(String message)
	{
		super(message);
	}

	public DownloadNotAllowedException(Throwable cause)
	{
		super(cause);
	}

}
