package com.branerix.pim.synchronizer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factory for creating a {@link FailAndRetrySession} objects from the session
 * factory and module injected into this factory, the failures will persist
 * across multiple sessions
 *
 * @param <T> the target type
 */
public class FailAndRetrySessionFactory<T extends ISynchronizable> implements ISessionFactory<T> {

	private final ISessionFactory<T> sessionFactory;
	/**
	 * One failure map per module outlives individual sessions, so failures recorded in one session
	 * are retried when a later session for that module closes.
	 */
	private final Map<IModule<T>, Map<FailAndRetrySession.Key, ISessionCallable<T>>> moduleSessionMap = new HashMap<IModule<T>, Map<FailAndRetrySession.Key, ISessionCallable<T>>>();
	
	public FailAndRetrySessionFactory(ISessionFactory<T> sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public ISession<T> createSession(IModule<T> module) throws DataIntegritySynchronizationException {
		ISession<T> session = sessionFactory.createSession(module);
		Map<FailAndRetrySession.Key, ISessionCallable<T>> objects = moduleSessionMap.get(module);
		if(objects == null) {
			// Insertion order is kept, so failures are replayed in the order they were first
			// recorded.
			objects = new LinkedHashMap<FailAndRetrySession.Key, ISessionCallable<T>>();
			moduleSessionMap.put(module, objects);
		}
		return new FailAndRetrySession<T>(session, objects);
	}

}
