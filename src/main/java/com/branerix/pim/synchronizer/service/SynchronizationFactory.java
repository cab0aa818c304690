/*
 * Supplies Callable synchronizer tasks for given synchronizable classes through a concrete factory
 * chosen by class name.
 */
package com.branerix.pim.synchronizer.service;

import com.branerix.pim.synchronizer.DataIntegritySynchronizationException;
import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.TechnicalSynchronizationException;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public abstract class SynchronizationFactory {
	private static final Logger LOGGER = Logger.getLogger(SynchronizationFactory.class);
	private static final String DEFAULT_CLASS = "com.branerix.pim.synchronizer.loader.DefaultSynchronizationFactory";
	

	/**
	 * Loads the class named by DEFAULT_CLASS reflectively and returns a new instance on every
	 * call. Any failure, such as a missing class, no usable no-argument constructor, or a failed
	 * cast inside the try, is logged and rethrown as TechnicalSynchronizationException.
	 */
	public static SynchronizationFactory getInstance() {
		try {
			return (SynchronizationFactory)Class.forName(DEFAULT_CLASS).newInstance();
		}catch(Exception e){
			LOGGER.error("Exception thrown attempting to create a new instance this class", e);
			throw new TechnicalSynchronizationException(e);
		}
	}

	public abstract <T extends ISynchronizable>  Callable<?> createSynchronizer(Class<T> clazz) throws DataIntegritySynchronizationException;
	
}
