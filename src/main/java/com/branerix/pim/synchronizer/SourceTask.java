package com.branerix.pim.synchronizer;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

/**
 * Reads one module's objects into slot index of the shared map, keyed by object key. Returns
 * keyless objects that require synchronization.
 */
public class SourceTask<T extends ISynchronizable> implements Callable<List<T>> {
	
	private static final Logger LOGGER = Logger.getLogger(SourceTask.class);
	
	private final ConcurrentMap<Object, T[]> synchronizationMap;
	
	private final int index;
	
	private final int size;
	
	private final Class<T> synchronizationClass;
	
	private final IModule<T> module;
	
	private final IReaderFactory<T> readerFactory;
	
	public SourceTask(IModule<T> module, ConcurrentMap<Object, T[]> synchronizationMap, final int index, final int size, Class<T> synchronizationClass, IReaderFactory<T> readerFactory) {
		this.module = module;
		this.synchronizationMap = synchronizationMap;
		this.index = index;
		this.size = size;
		this.synchronizationClass = synchronizationClass;
		this.readerFactory = readerFactory;
	}
	
	/**
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public List<T> call() throws DataIntegritySynchronizationException {
		final List<T> newObjects = new ArrayList<T>();
		
		IReader<? extends T> reader = null;
		try {
			reader = readerFactory.createReader(module);
			T object;
			// For each object in the source
			while ((object = reader.read()) != null) {
				
				Object key = object.getKey();
				
				if (key == null) {
					// Objects without a key are collected as new objects if they require synchronization.
					if (object.requireSynchronization()) {
						newObjects.add(object);
						
						if (LOGGER.isDebugEnabled())
							LOGGER.debug("Object key is null, therefore added to newObject list. Object[" + object + "]");
						
					} 
					
					// Keyless objects that do not require synchronization are dropped.
					continue;
				}
				
				// Attempt to get an array from the synchronizationMap
				T[] objects = synchronizationMap.get(key);
				
				// If, there is no array in the synchronizationMap then add one.
				if (objects == null) {
					objects = newArray();
					
					T[] previousObjects = synchronizationMap.putIfAbsent(key, objects);
					
					if (previousObjects != null) {
						// putIfAbsent covers another task inserting the same key at the same time.
						// Using the array already in the map keeps that task's slot.
						objects = previousObjects;
					}
				}
				
				// Store the source in the synchronizationMap
				objects[index] = object;
				
				// A repeated key within one source overwrites the earlier object in this slot.
				if (LOGGER.isDebugEnabled())
					LOGGER.debug("Object [key=" + object.getKey() + "] added to object list.");
			}
		}
		finally {
			// A close failure is only logged, so it cannot replace an exception thrown by the read
			// loop.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
					LOGGER.error("Exception occured attempting to close reader.", ioe);
				}
			}
		}

		return newObjects;
	}

	/**
	 * @return a new array with one slot per module.
	 */
	private T[] newArray() {
		// size must cover every module index. For example, size 3 gives slots 0 to 2, which are
		// null until filled.
		return (T[]) Array.newInstance(synchronizationClass, size);
	}

}
