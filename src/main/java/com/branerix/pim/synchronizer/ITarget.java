package com.branerix.pim.synchronizer;

/**
 * Write side of a synchronization. Each call opens a new Closeable session, which the caller
 * closes.
 */
public interface ITarget<T> {

	/**
	 * Creates an {@link ISession} that can be used to create, update and delete objects in the target.
	 * 
	 * @return An {@link ISession} that can be used to create, update and delete objects in the target.
	 * @throws DataIntegritySynchronizationException
	 */
	public ISession<T> createSession() throws DataIntegritySynchronizationException;
	
}
