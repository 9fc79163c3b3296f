package com.pribedex.adf.core.dataexport;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when query results can not be exported.
 */
public class ExportException extends ADFException {

	public ExportException(String message, Throwable cause) {
		super(message, cause);
	}

}
