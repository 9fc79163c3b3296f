package com.pribedex.adf.core;

/**
 * Checked exception whose constructors each forward to the matching Exception constructor.
 */
public class ADFException extends Exception {

	public ADFException() {
	}

	/**
	 * calls super(String s, Throwable t)
	 */
	public ADFException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * calls super(String message)
	 */
	public ADFException(String message) {
		super(message);
	}

	/**
	 * calls super(Throwable cause)
	 */
	public ADFException(Throwable cause) {
		super(cause);
	}

}
