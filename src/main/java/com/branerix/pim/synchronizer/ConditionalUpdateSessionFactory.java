/*
 * Builds each session through the wrapped factory and wraps it in a ConditionalUpdateSession. All
 * those sessions share one update checker, so an update the checker finds unchanged returns the
 * original's last-modified time.
 */
package com.branerix.pim.synchronizer;

public class ConditionalUpdateSessionFactory<T extends ISynchronizable> implements ISessionFactory<T> {

	private final ISessionFactory<T> sessionFactory;
	private final IUpdateChecker<T> updateChecker;

	public ConditionalUpdateSessionFactory(ISessionFactory<T> sessionFactory,
			IUpdateChecker<T> updateChecker) {
		this.sessionFactory = sessionFactory;
		this.updateChecker = updateChecker;
	}

	@Override
	public ISession<T> createSession(IModule<T> module)
			throws DataIntegritySynchronizationException {
		ISession<T> session = sessionFactory.createSession(module);
		return new ConditionalUpdateSession<T>(session, updateChecker);
	}
}
