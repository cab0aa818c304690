/*
 * Maps each object awaiting deletion to an array of related objects. Entries are set to null as
 * their deletions are reported. The object counts as deleted once its array holds only nulls or
 * itself.
 */
package com.branerix.pim.synchronizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeletionTracker<T> implements Tracker<T> {

	private final Map<T, T[]> objectsToBeDeleted = new HashMap<T, T[]>();
	
	public void registerObject(T object, T[] objects) {
		objectsToBeDeleted.put(object, objects);
	}
	
	/**
	 * Expects objectToBeDeleted to be registered. Matching uses identity, so an equal but distinct
	 * instance is not cleared.
	 */
	public void objectDeleted(T object, T objectToBeDeleted) {
		T[] objects = objectsToBeDeleted.get(objectToBeDeleted);
		for(int i = 0; i < objects.length; i++) {
			if(objects[i] == object) {
				objects[i] = null;
			}
		}
	}
	
	/**
	 * Example: with x registered as [a, b, x], reporting a and then b leaves only x in the array,
	 * so this returns true.
	 */
	public boolean isDeleted(T object) {
		boolean isDeleted = true;
		for(T o : objectsToBeDeleted.get(object)) {
			if(o != null && o != object) {
				isDeleted = false;
				break;
			}
		}
		return isDeleted;
	}
	
	public Set<T> getRegisteredObjects() {
		return objectsToBeDeleted.keySet();
	}

	public void clear() {
		objectsToBeDeleted.clear();
	}

	
}
