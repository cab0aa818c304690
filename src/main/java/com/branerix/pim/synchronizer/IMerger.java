package com.branerix.pim.synchronizer;

/**
 * A merger object used to merge objects
 *
 * @param <T> the type of object being produced
 */
public interface IMerger<T> {

	/**
	 * Merges multiple objects to produces a single object
	 *
	 * @param objects the objects to be merged
	 * @return the result of the merge
	 */
	public T merge(T... objects);
}
