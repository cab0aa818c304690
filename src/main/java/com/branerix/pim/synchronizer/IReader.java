package com.branerix.pim.synchronizer;

import java.io.Closeable;

/**
 * A read object that is (technically) obtainable by a source object implementation
 *
 * @param <T> the target type
 */
public interface IReader<T> extends Closeable {

	/**
	 * Reads a single object from this reader, after this is exhausted it will return null
	 *
	 * @return the next object, after this is exhausted it will return null 
	 * @throws DataIntegritySynchronizationException if a data integrity problem occurs whilst retrieving 
	 * the object
	 */
	public T read() throws DataIntegritySynchronizationException;
}
