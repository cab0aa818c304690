package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

/**
 * A {@link ISource} represents a single source. 
 * 
 *
 * @param <T>
 * 		The model being synchronized.
 */
public interface ISource<T> {

	/**
	 * Return a {@link IReader}to read the T's from the Source with a last modified greater or equal to
	 * that specified.
	 * 
	 * @param greaterThanOrEqualTo
	 * 			The last modified that the returned t's must have i.e. lastModified >= greaterThanOrEqualTo.
	 * @return
	 * 		An {@link IReader} to read {@link T}'s that were modified after greaterThanOrEqualTo.
	 * 
	 * @throws DataIntegritySynchronizationException
	 */
	public IReader<T> getReader(DateTime greaterThanOrEqualTo) throws DataIntegritySynchronizationException;

	/**
	 * Gets an {@link IGetter} that will return an individual {@link T} given its key.
	 * 
	 * @return
	 * 			An {@link IGetter} to get {@link T}'s by key.
	 * @throws DataIntegritySynchronizationException
	 */
	public IGetter<T> getGetter() throws DataIntegritySynchronizationException;

}
