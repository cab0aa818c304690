package com.branerix.pim.synchronizer;

/**
 * 
 * 
 * @param <T>
 * 		The model who's equals and hashCode methods that don't take note of
 * 		the last modified date. This way you can check if two objects are equal
 * 		even if one has got a later lastModified date due to an update on
 * 		a non-significant field.
 */
public interface IUpdateChecker<T> {
	
	/**
	 * Allow the check of whether a notification needs to fire. Both objects
	 * must have the same key.
	 * 
	 * @param updated
	 * 			the first element.
	 * @param original
	 * 			the second element.
	 * @return 
	 * 			a boolean telling whether or not listeners need to be notified of the change.
	 */
	public boolean shouldUpdate(T updated, T original);

}
