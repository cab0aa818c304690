/*
 * Reader decorator that skips objects the filter memory rejects, returning the next passing object
 * or null at the end. Closing it also clears the filter memory.
 */
package com.branerix.pim.synchronizer;

import java.io.IOException;

public class FilteredReader<T> implements IReader<T> {

	private final IReader<T> decoratedReader;
	private final IFilterMemory<T> filterMemory;

	public FilteredReader(IReader<T> decoratedReader, IFilterMemory<T> filterMemory) {
		this.decoratedReader = decoratedReader;
		this.filterMemory = filterMemory;
	}

	public T read() throws DataIntegritySynchronizationException {
		T next = decoratedReader.read();
		// Rejected objects are skipped by reading again until one passes or null ends the stream.
		while (!passFilter(next)) {
			next = decoratedReader.read();
		}
		return next;
	}
	
	private boolean passFilter(T next) {
		boolean pass;
		// Null must pass, so the skip loop stops at the end of the stream instead of reading on.
		if(next == null) {
			pass = true;
		} else {
			pass = filterMemory.pass(next);
		}
		return pass;
	}

	public void close() throws IOException {
		decoratedReader.close();
		// Clearing after the reader closes means the stored entries affect only the current
		// reading round.
		filterMemory.clear();
	}
}
