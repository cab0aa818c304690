package com.branerix.pim.synchronizer;

import java.io.Closeable;

/**
 * A getter that allows for immediate {@link Closeable} retrievals of data
 *
 * @param <T> the type of entity object
 */
public interface IGetter<T> extends Closeable {

	/**
	 * Gets an entity object by key
	 *
	 * @param key the key of the object
	 * @return the entity object
	 * @throws DataIntegritySynchronizationException if a data integrity exception occurs whilst trying to retrieve
	 */
	public T get(String key) throws DataIntegritySynchronizationException;
}
