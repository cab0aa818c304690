package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

/**
 * A factory object that will return {@link IReader} objects that will return objects
 * that have been created or modified since the last read by the reader they create.  This 
 * would typically be used for a delta synchronizer
 *
 * @param <T> the main object type
 */
public interface IDeltaReaderFactory<T> {

	/**
	 * Creates an {@link IReader} object for a specific module
	 *
	 * @param module the module to be synchronized by the reader
	 * @param dateTime the date time to read changes from
	 * @return the reader for that module
	 * @throws DataIntegritySynchronizationException if a data integrity problem occurs 
	 */
	public IReader<T> createReader(IModule<T> module, DateTime dateTime) throws DataIntegritySynchronizationException;
}
