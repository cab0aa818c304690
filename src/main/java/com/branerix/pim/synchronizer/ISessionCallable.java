/*
 * Callback that is given an ISession to run its work against.
 */
package com.branerix.pim.synchronizer;

public interface ISessionCallable<T> {

	public void call(ISession<T> session) throws Exception;
}
