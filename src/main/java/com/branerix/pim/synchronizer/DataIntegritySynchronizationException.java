package com.branerix.pim.synchronizer;

/**
 * A exception thrown when a problem occurs during synchronization with regards to the 
 * data in question.
 */
public class DataIntegritySynchronizationException extends Exception {

	/**
	 * Serial Id
	 */
	private static final long serialVersionUID = 1844690631018241283L;

	/**
	 * Creates a new DataIntegritySynchronizationException 
	 */
	public DataIntegritySynchronizationException() {
	}

	/**
	 * Creates a new DataIntegritySynchronizationException with a message 
	 * @param message the message
	 */
	public DataIntegritySynchronizationException(String message) {
		// Checked exception, so every reader, session and module factory call that declares it
		// must be caught or rethrown by the caller.
		super(message);
	}

	/**
	 * Creates a new DataIntegritySynchronizationException with a message and a root cause
	 * @param message the message
	 * @param cause the cause
	 */
	public DataIntegritySynchronizationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a new DataIntegritySynchronizationException with a root cause
	 * @param cause the cause
	 */
	public DataIntegritySynchronizationException(Throwable cause) {
		// With only a cause, the message becomes the cause's toString(), as Throwable(Throwable)
		// does.
		super(cause);
	}
}
