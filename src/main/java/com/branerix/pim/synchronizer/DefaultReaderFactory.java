/*
 * Builds a full reader by asking the module's source for a reader with a null date time, instead
 * of a start point.
 */
package com.branerix.pim.synchronizer;

public class DefaultReaderFactory<T extends ISynchronizable> implements IReaderFactory<T> {

	public IReader<T> createReader(IModule<T> module) throws DataIntegritySynchronizationException {
		return module.getSource().getReader(null);
	}

}
