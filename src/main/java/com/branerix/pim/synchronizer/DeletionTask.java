/*
 * Deferred unit of work that deletes one object through a session when called, for example on an
 * executor. It logs at debug level only after the delete returns.
 */
package com.branerix.pim.synchronizer;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class DeletionTask<T> implements Callable<Object> {

	/**
	 * Registered under SynchronizationTask's class, so its output appears in that logger category.
	 */
	private static final Logger LOGGER = Logger.getLogger(SynchronizationTask.class);
	
	private final ISession<T> session;
	private final T object;
	
	public DeletionTask(ISession<T> session, T object) {
		this.session = session;
		this.object = object;
	}
	
	@SuppressWarnings("squid:S1163")
	public Object call() throws Exception {
		session.delete(object);
		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("Deleting object " + object);
		}
		return null;
	}
	
}
