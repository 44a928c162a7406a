/*
 * Checked exception offering the four standard Throwable constructor forms, with no fields or
 * behavior of its own.
 */
package com.ellaza.mapdal;

public final class InitializationException extends Exception {
	
	public static final long serialVersionUID = 0x1L;

	public InitializationException() {
		super();
	}

	public InitializationException(String message) {
		super(message);
	}

	public InitializationException(Throwable cause) {
		super(cause);
	}

	public InitializationException(String message, Throwable cause) {
		super(message, cause);
	}

}
