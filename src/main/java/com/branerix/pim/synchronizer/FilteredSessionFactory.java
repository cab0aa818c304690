/*
 * Wraps sessions from another factory in a FilteredSession. That session records write dates into
 * the module's filter memory, looked up on each call from the module map.
 */
package com.branerix.pim.synchronizer;

import java.util.Map;

public class FilteredSessionFactory<T extends ISynchronizable> implements ISessionFactory<T> {

	private final ISessionFactory<T> sessionFactory;
	private final Map<IModule<T>, IFilterMemory<T>> filters;
	
	public FilteredSessionFactory(ISessionFactory<T> sessionFactory, Map<IModule<T>, IFilterMemory<T>> filters) {
		this.sessionFactory = sessionFactory;
		this.filters = filters;
	}

	public ISession<T> createSession(IModule<T> module) throws DataIntegritySynchronizationException {
		ISession<T> session = sessionFactory.createSession(module);
		// A module absent from the map yields a null memory, which the session uses after its
		// first successful write.
		IFilterMemory<T> filterMemory = filters.get(module);
		return new FilteredSession<T>(session, filterMemory);
	}

}
