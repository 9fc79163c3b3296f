package com.pribedex.adf.core.search;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when the full-text index can not be written.
 */
public class IndexException extends ADFException {

	public IndexException(String message, Throwable cause) {
		super(message, cause);
	}

}
