package com.branerix.pim.synchronizer;

/**
 * A factory for {@link IReader} objects
 *
 * @param <T> the source and target type
 */
public interface IReaderFactory<T> {

	/**
	 * Creates an {@link IReader} object for a specific module
	 *
	 * @param module the module to be synchronized by the reader
	 * @return the reader for that module
	 * @throws DataIntegritySynchronizationException if a data integrity problem occurs 
	 */
	public IReader<T> createReader(IModule<T> module) throws DataIntegritySynchronizationException;
}
