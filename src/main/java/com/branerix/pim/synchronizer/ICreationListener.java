/*
 * Callback told of a created object, along with the session it can act through.
 */
package com.branerix.pim.synchronizer;

public interface ICreationListener<T> {

	public void objectCreated(T object, ISession<T> session) throws Exception;
}
