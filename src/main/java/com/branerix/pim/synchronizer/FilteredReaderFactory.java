/*
 * Wraps readers from another delta reader factory in a FilteredReader, using the filter memory
 * mapped to the module. A session factory given the same map can fill the memory that these
 * readers consult.
 */
package com.branerix.pim.synchronizer;

import java.util.Map;

import org.joda.time.DateTime;

public class FilteredReaderFactory<T> implements IDeltaReaderFactory<T> {

	private final IDeltaReaderFactory<T> readerFactory;
	private final Map<IModule<T>, IFilterMemory<T>> filters;

	public FilteredReaderFactory(IDeltaReaderFactory<T> readerFactory, Map<IModule<T>, IFilterMemory<T>> filters) {
		this.readerFactory = readerFactory;
		this.filters = filters;
	}

	public IReader<T> createReader(IModule<T> module, DateTime dateTime) throws DataIntegritySynchronizationException {
		IReader<T> reader = readerFactory.createReader(module, dateTime);
		// A module with no entry in the map gets a null filter memory, which the reader uses on
		// its first non-null object.
		return new FilteredReader<T>(reader, filters.get(module));
	}

}
