package com.pribedex.adf.core.util;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when a string can not be decoded.
 */
public class CodecException extends ADFException {

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}

}
