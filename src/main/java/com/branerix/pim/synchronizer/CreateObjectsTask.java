/*
 * Creates the objects of the list one by one through the session, as a Callable for an executor.
 * The first create that throws stops the rest, and its exception leaves call.
 */
package com.branerix.pim.synchronizer;

import java.util.List;
import java.util.concurrent.Callable;

public class CreateObjectsTask<T> implements Callable<Object> {

	private final ISession<T> session;
	private final List<T> newObjects;
	
	public CreateObjectsTask(ISession<T> session, List<T> newObjects) {
		this.session = session;
		this.newObjects = newObjects;
	}
	
	@Override
	public Object call() throws Exception {
		for (T object : newObjects) {
			session.create(object);
		}
		return null;
	}

}
