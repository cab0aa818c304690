/*
 * Answers each deletion notice by deleting the same object through the session it was given.
 */
package com.branerix.pim.synchronizer;

public class DeletionAcknowledgementListener<T> implements IDeletionListener<T> {

	public void objectDeleted(T object, ISession<T> session) throws Exception {
		session.delete(object);
	}
}
