/*
 * Once an object is created, flags it as synchronized and saves it through the same session with a
 * null original, which ConditionalUpdateSession always lets through.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.model.AbstractObject;

public class CreationAcknowledgementUpdateIsSynchronizedListener<T extends AbstractObject>
		implements ICreationListener<T> {

	@Override
	public void objectCreated(T object, ISession<T> session) throws Exception {
		object.setSynchronized(true);
		session.update(object, null);
	}

}
