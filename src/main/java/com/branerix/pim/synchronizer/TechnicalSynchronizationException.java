package com.branerix.pim.synchronizer;

/**
 * An exception occured that is technical in nature.
 */
public class TechnicalSynchronizationException extends RuntimeException {

	private static final long serialVersionUID = 7911632836065519101L;

	/**
	 * Default constructor
	 */
	public TechnicalSynchronizationException() {
	}

	/**
	 * Constructor defining the underlying cause
	 * 
	 * @param message
	 *            the cause message
	 * @param cause
	 *            the previous exception
	 */
	public TechnicalSynchronizationException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor defining a message
	 * 
	 * @param message
	 *            the cause message
	 */
	public TechnicalSynchronizationException(final String message) {
		super(message);
	}

	/**
	 * Constructor defining the underlying cause
	 * 
	 * @param cause
	 *            the previous exception
	 */
	public TechnicalSynchronizationException(final Throwable cause) {
		// The class is unchecked, so it passes through call() without being declared; Synchronizer
		// wraps a failed source task's cause with this constructor.
		super(cause);
	}
}
