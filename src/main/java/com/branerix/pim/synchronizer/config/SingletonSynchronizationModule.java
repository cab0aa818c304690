package com.branerix.pim.synchronizer.config;

/**
 * Marker class to indicate that this is a singleton synchronization module definition.
 */
public class SingletonSynchronizationModule extends AbstractSynchronizationModule {
    
}
