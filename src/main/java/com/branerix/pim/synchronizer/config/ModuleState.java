package com.branerix.pim.synchronizer.config;

/**
 * Allows to enable and disable, and also make a module read-only or write-only 
 */
public enum ModuleState {
	
	/**
	 * This is the state of every synchronization module when none is configured.
	 */
	ENABLED,
	
	DISABLED,
	
	READ_ONLY,
	
	WRITE_ONLY
	
}
