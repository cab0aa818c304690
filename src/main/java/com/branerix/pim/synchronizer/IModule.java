package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.config.ModuleState;

/**
 * A module pairing a source with a target for synchronization
 *
 * Note: <code>getTarget</code> can return null, in which case no session is created
 * for the module
 *
 * @param <T> the main type of object for this module
 */
public interface IModule<T> {

	/**
	 * The source object that will be read from
	 *
	 * @return the source object
	 */
	public ISource<T> getSource();
	 
	/**
	 * The target object that will be written to
	 *
	 * @return the target object
	 */
	public ITarget<T> getTarget();
					
	/**
	 * Registers a listener to be notified of pushed changes
	 *
	 * @param listener the notification listener to be registered
	 */
	public void registerPushNotifications(INotificationListener<T> listener);
	
	/**
	 * Counterpart to registerPushNotifications. It takes no listener argument, so it applies to
	 * the module as a whole rather than to one particular listener.
	 */
	public void unregisterPushNotification();
	
	/**
	 * Either the source or target of the module are readonly
	 *
	 * @return true if the source or target are readonly
	 */
	public boolean isReadOnly();
	
	/**
	 * Get the current state of this module
	 *
	 * @return the current state of this module
	 */
	public ModuleState getModuleState();
}
