/*
 * Callback told of a deleted object along with a session; DeletionAcknowledgementListener deletes
 * the object through that session.
 */
package com.branerix.pim.synchronizer;

public interface IDeletionListener<T> {

	public void objectDeleted(T object, ISession<T> session) throws Exception;
}
