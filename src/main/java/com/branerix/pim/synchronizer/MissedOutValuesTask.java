/*
 * Fills gaps in a shared key-to-array map. For each key whose slot at this module's index is still
 * null, it fetches the object by key from the module's source getter and writes it into that slot.
 * The getter is closed once every key has been visited.
 */
package com.branerix.pim.synchronizer;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

public class MissedOutValuesTask<T> implements Callable<Object> {

	private static final Logger LOGGER = Logger.getLogger(MissedOutValuesTask.class);
	
	private final int index;
	private final IModule<T> module;
	private final ConcurrentMap<Object, T[]> synchronizationMap;

	public MissedOutValuesTask(int index, IModule<T> module, ConcurrentMap<Object, T[]> synchronizationMap) {
		this.index = index;
		this.module = module;
		this.synchronizationMap = synchronizationMap;
	}
	
	/**
	 * Fills in the values of this module that are missing from the synchronization map.
	 * 
	 * @throws Exception
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Object call() throws Exception {
		IGetter<T> getter = null;
		
		try {

			getter = module.getSource().getGetter();
			
			// Writes go into the arrays already held by the map, so the map's own entries are
			// never added or removed here.
			for (Object key : synchronizationMap.keySet()) {
				T[] values = synchronizationMap.get(key);
				
				T value = values[index];
				if (value == null) {
					try {
						// Keys are cast to String for the lookup. An UnsupportedOperationException
						// is only logged, which leaves that slot null and moves on to the next
						// key.
						values[index] = getter.get((String) key);
					}
					catch (UnsupportedOperationException unsupportedOperationException) {
						LOGGER.error("Getter not supported for this type", unsupportedOperationException);
					}
				}
			}
		} finally {
			// getter is still null if getGetter threw, so there is nothing to close in that case.
			if (getter != null) {
				getter.close();
			}
		}
		

		return null;
	}
}
