package com.branerix.pim.synchronizer;

import java.util.concurrent.ExecutorService;

/**
 * An extension to the {@link ISession} interface to allow the clients to retrieve
 * the execution service for the session
 *
 * @param <T> the target type
 */
public interface IExecutingSession<T> extends ISession<T> {

	/**
	 * The {@link ExecutorService} associated with this session (will be the same
	 * one for the lifetime of the session)
	 *
	 * @return the executor service
	 */
	public ExecutorService getExecutorService();
}
