package com.branerix.pim.synchronizer;

/**
 * Register for listeners
 */
public interface ICallbackRegister<T> {

	/**
	 * Register a deletion listener to be notified when an object is deleted
	 *
	 * @param deletionListener the deletion listener to be registered
	 */
	public void registerDeletionListener(IDeletionListener<T> deletionListener);
	
	/**
	 * Register a creation listener to be notified when an object is created
	 *
	 * @param creationListener the creation listener to be registered
	 */
	public void registerCreationListener(ICreationListener<T> creationListener);	
}
