/*
 * A single query that reports whether the given object counts as deleted.
 */
package com.branerix.pim.synchronizer;

public interface IDeletionChecker<T> {

	public boolean isDeleted(T object);
}
