package com.pribedex.adf.core.dataimport;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when a file can not be read or its data can not be saved.
 */
public class ImportException extends ADFException {

	public ImportException(String message) {
		super(message);
	}

	public ImportException(String message, Throwable cause) {
		super(message, cause);
	}

}
