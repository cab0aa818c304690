package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

/**
 * Used for getting the last modified date of an object, that has come from a source system
 */
public interface ILastModified {

	/**
	 * The date and time of this object's last modification in the source system.  Allows for the
	 * synchronizer to determine if an object has already been synchronized
	 *
	 * @return the date and time of this object's last modification in the source system
	 */
	public DateTime getLastModified();
}
