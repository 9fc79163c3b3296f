package com.pribedex.adf.core.search;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when the full-text index can not be searched.
 */
public class SearchException extends ADFException {

	public SearchException(String message, Throwable cause) {
		super(message, cause);
	}

}
