package com.branerix.pim.synchronizer;

import java.io.Closeable;
import java.io.IOException;

import org.joda.time.DateTime;

/**
 * One unit of work against a module's store. PushNotifier.close closes the sessions of every
 * module, the notifier's own module among them.
 */
public interface ISession<T> extends Closeable {

	/**
	 * 
	 * Create an object.
	 * 
	 * @param object providing the data for the object to be created.
	 * @return DateTime instance of the point in time the object was created.
	 *  
	 * @throws Exception
	 */
	public DateTime create(T object) throws Exception;

	/**
	 * 
	 * Update an object.
	 * 
	 * @param newVersionOfObject to update the object with.
	 * @param oldVersionOfObject the object to be updated.
	 * 
	 * @return DateTime instance of the point in time the object was updated.
	 * 
	 * @throws Exception
	 */
	public DateTime update(T newVersionOfObject, T oldVersionOfObject) throws Exception;

	/**
	 * Stores the key that has been set on the object.
	 */
	public DateTime updateKey(T objectToAddKeyTo) throws Exception;
	
	/**
	 * 
	 * Delete an object.
	 * 
	 * @param object to delete.
	 * 
	 * @throws Exception
	 */
	public void delete(T object) throws Exception;

	/**
	 * 
	 * Stops synchronizing on an object.
	 * 
	 * @param object on which to stop synchronizing.
	 */
	public void stopSynchronizing(T object);
	
	/**
	 * 
	 * Returns if this session is read only.
	 * 
	 * @return true if this session is read only, false otherwise.
	 */
	public boolean isReadOnly();

	/**
	 * Rolls back a session.
	 */
	public void rollback() throws IOException;

}
