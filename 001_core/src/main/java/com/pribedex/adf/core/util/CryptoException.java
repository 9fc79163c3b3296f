package com.pribedex.adf.core.util;

import com.pribedex.adf.core.ADFException;

/**
 * Thrown when a key can not be created or data can not be encrypted or decrypted.
 */
public class CryptoException extends ADFException {

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}

}
