package com.branerix.pim.synchronizer.config;

/**
 * An enum with the different synchronization modes that can be set in 
 * the configuration.
 */
public enum SynchronizationMode {
    /**
     * NO_DELTA is the only mode without delta. The other two differ in filtering.
     */
    NO_DELTA,
	
	DELTA_FILTER,

	DELTA_NO_FILTER
}
