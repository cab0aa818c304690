/*
 * Gives each object in a list a newly generated key, stores that key through the session, and
 * returns the objects in input order. A null list yields an empty result.
 */
package com.branerix.pim.synchronizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class NewObjectTask<T extends ISynchronizable>  implements Callable<List<T>> {

	private static final Logger LOGGER = Logger.getLogger(NewObjectTask.class);
	
	private final ISession<T> session;
	private final List<T> newObjects;
	private final IKeyGenerator keyGenerator;
	
	public NewObjectTask (ISession<T> session, List<T> newObjects, IKeyGenerator keyGenerator) {
		this.session = session;
		this.newObjects = newObjects;
		this.keyGenerator = keyGenerator;
	}
	
	@Override
	public List<T> call() throws Exception {
		List<T> updatedObjects = new ArrayList<T>();
		if (newObjects != null) {
			for (T object : newObjects) {
				String key = keyGenerator.generate();
				object.setKey(key);
				
				// The key must be set on the object first, because updateKey stores the key
				// already on the object. If this throws, the task ends and earlier objects keep
				// their keys.
				session.updateKey(object);
				
				updatedObjects.add(object);
				
				if (LOGGER.isDebugEnabled())
					LOGGER.debug("Key " + key + " added to object : " + object);
			}

		}

		return updatedObjects;

	}

}
