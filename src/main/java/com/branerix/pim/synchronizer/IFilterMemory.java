package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

/**
 * A memory used for recording changes to a target during synchronization
 *
 * @param <T> the main type being synchronized
 */
public interface IFilterMemory<T> {

	/**
	 * Does this pass the filter?
	 *
	 * @param next the next object to pass
	 * @return true if the object passes the filter
	 */
	public boolean pass(T next);

	/**
	 * Clears the filter memory, normally once a retrieved list has been synchronised
	 */
	public void clear();

	/**
	 * Stores an object that was synchronised. The objects last modified date needs to be
	 * stored as it will need to be filtered out later in the round
	 *
	 * @param key the key of the object
	 * @param dateTime the date time of the object to be stored
	 */
	public void store(String key, DateTime dateTime);

}
