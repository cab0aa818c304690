package com.branerix.pim.synchronizer;

/**
 * Implementation of a {@link ISessionFactory} that just gets the underlying session from the target using the {@link ITarget#createSession()} method
 *
 * @param <T> the target type
 */
public class DefaultSessionFactory<T> implements ISessionFactory<T> {

	/**
	 * {@inheritDoc}
	 */
	public ISession<T> createSession(IModule<T> module) throws DataIntegritySynchronizationException {
		// A new session is created on every call; nothing is cached or wrapped here.
		return module.getTarget().createSession();
	}
}
