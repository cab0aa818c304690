/*
 * Remembers the last-modified time stored for each key and lets an object pass only when its time
 * differs. This filters out objects that have not changed since they were stored. It is backed by
 * a plain HashMap with no locking.
 */
package com.branerix.pim.synchronizer;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * A typical implementation of an {@link IFilterMemory}
 *
 * @param <T>
 */
public class SynchronizablesFilterMemory<T extends ISynchronizable> implements IFilterMemory<T> {

	private final Map<String, DateTime> synchronizables;

	public SynchronizablesFilterMemory() {
		super();
		synchronizables = new HashMap<String, DateTime>();
	}

	/**
	 * @see com.branerix.pim.synchronizer.IFilterMemory#clear()
	 */
	@Override
	public void clear() {
		synchronizables.clear();
	}

	/**
	 * @see com.branerix.pim.synchronizer.IFilterMemory#pass(com.branerix.pim.synchronizer.ISynchronizable)
	 */
	@Override
	public boolean pass(T object) {
		DateTime dateTime = synchronizables.get(object.getKey());
		// Example: with 10:00 stored for key A, an object A modified at 10:00 is blocked, while
		// one at 10:05, or one with an unseen key, passes.
		return dateTime == null || !dateTime.isEqual(object.getLastModified());
	}

	/**
	 * @see com.branerix.pim.synchronizer.IFilterMemory#store(java.lang.String, org.joda.time.DateTime)
	 */
	@Override
	public void store(String key, DateTime lastModified) {
		synchronizables.put(key, lastModified);
	}

}
