package com.pribedex.adf.core.util;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when data can not be compressed or uncompressed.
 */
public class CompressException extends ADFException {

	public CompressException(String message, Throwable cause) {
		super(message, cause);
	}

}
