/*
 * Builds a delta reader by asking the module's source for a reader, passing the requested date
 * time through unchanged.
 */
package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

public class DefaultDeltaReaderFactory<T> implements IDeltaReaderFactory<T> {
	
	public IReader<T> createReader(IModule<T> module, DateTime dateTime) throws DataIntegritySynchronizationException {
		return module.getSource().getReader(dateTime);
	}
}
