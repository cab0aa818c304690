/*
 * Keeps an array per registered object, with one slot per module. objectCreated fills the slot at
 * the module index, and isCreated becomes true once no slot is null. registerObject must come
 * first, or the later calls fail on the missing array.
 */
package com.branerix.pim.synchronizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CreationTracker<T> implements Tracker<T> {

	private final Map<T, T[]> objectsToBeCreated;

	public CreationTracker() {
		this.objectsToBeCreated = new HashMap<T, T[]>();
	}

	public void registerObject(T object, T[] objects) {
		objectsToBeCreated.put(object, objects);
	}

	public void objectCreated(int moduleIndex, T objectToBeCreated) {
		T[] objects = objectsToBeCreated.get(objectToBeCreated);
		objects[moduleIndex] = objectToBeCreated;
	}

	public boolean isCreated(T object) {
		boolean isCreated = true;
		// Example: an array of length 2 with only slot 0 filled gives false.
		for (T o : objectsToBeCreated.get(object)) {
			if (o == null) {
				isCreated = false;
				break;
			}
		}
		return isCreated;
	}

	@Override
	public Set<T> getRegisteredObjects() {
		return objectsToBeCreated.keySet();
	}

	@Override
	public void clear() {
		objectsToBeCreated.clear();
	}
}
