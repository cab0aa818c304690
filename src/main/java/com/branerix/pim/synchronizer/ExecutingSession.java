/*
 * Pairs a session with an executor service and forwards each session call unchanged to the wrapped
 * session. It returns the same executor every time, so callers can run this session's work on a
 * dedicated executor.
 */
package com.branerix.pim.synchronizer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;

public class ExecutingSession<T> implements IExecutingSession<T> {

	private final ISession<T> session;
	private final ExecutorService executorService;
	
	
	public ExecutingSession(ISession<T> session, ExecutorService executorService) {
		this.session = session;
		this.executorService = executorService;
	}
	
	/**
	 * Close does not shut this executor down; whoever created it must release it.
	 */
	public ExecutorService getExecutorService() {
		return executorService;
	}

	public DateTime create(T object) throws Exception {
		return session.create(object);
	}

	public void delete(T object) throws Exception {
		session.delete(object);
	}

	public boolean isReadOnly() {
		return session.isReadOnly();
	}

	public void rollback() throws IOException {
		session.rollback();
	}

	public void stopSynchronizing(T object) {
		session.stopSynchronizing(object);
	}

	public DateTime update(T updated, T original) throws Exception {
		return session.update(updated, original);
	}

	public DateTime updateKey(T object) throws Exception {
		return session.updateKey(object);
	}

	public void close() throws IOException {
		session.close();
	}
}
