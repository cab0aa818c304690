package com.branerix.pim.synchronizer;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * This task is responsible for updating the synchronizing session with the session of the other system.
 *
 * @param <T> the type of the object being synchronized.
 */
public class SynchronizationTask<T extends ISynchronizable> implements Callable<Object> {
	
	private static final Logger LOGGER = Logger.getLogger(SynchronizationTask.class);	
	
	private final T synchronizedObject;
	private final T originalObject;
	private final ISession<T> session;

	/**
	 * The SynchronizationTask will use the session to either create, update, delete or stop
	 * synchronizing the original object depending on the state of the synchronisedObject, the
	 * originalObject and whether the session is read-only or not. The synchronisedObject
	 * is the version of the object that is to be synchronised with the originalObject.
	 * 
	 * @param session
	 * 		The ISession used to create, update or delete a synchronised object depending on
	 * 		the state of each of the paramters.
	 * @param synchronizedObject
	 * 		This is the object that may need to be be synchronised with originalObject
	 * @param originalObject
	 * 		This is the object that may need to be updated from synchronizedObject
	 */
	public SynchronizationTask(ISession<T> session, T synchronizedObject, T originalObject) {
		// synchronizedObject is dereferenced unless it is the same reference as originalObject.
		// originalObject may be null when the target has no counterpart.
		this.session = session;
		this.synchronizedObject = synchronizedObject;
		this.originalObject = originalObject;
	}

	/**
	 * If the synchronizedObject and the originalObject are the same instance, no need to synchronise.
	 * 
	 * If the synchronizedObject should not be synchronised, stop synchronising the original object
	 * if there is one.
	 * 	
	 * If the object in the origin is deleted and
	 * 		The target should treats objects as read only, stop synchronising but don't delete them
	 * 		The target should treats objects as CRUD, delete them
	 * Else if the target is not read only
	 * 		If the object in the target is new, create it unless it has been synchronized before.
	 * 		Else update it.
	 * 
	 * The table below shows this as a truth table, where isTargetNew is isOriginalObjectNull,
	 * isEntityReadOnly is session.isReadOnly() and isDeleted is synchronizedObject.isDeleted();
	 * 
	 * isTargetNew	isEntityReadOnly	isDeleted	
	 * 0			0					0				Update the target object CRUD synchronise.
	 * 0			0					1				Delete the target object as origin deleted object CRUD synchronise.
	 * 0			1					0				Do nothing as can't update a readonly target.
	 * 0			1					1				Stop synchronising the object.
	 * 
	 * 1			0					0				Create on target if not synchronized before
	 * 1			0					1				Can't delete on target as target doesn't know object, ignore
	 * 1			1					0				Do nothing as can't create on readonly target
	 * 1			1					1				Do nothing as cant' delete on readonly as target doesn't know object
	 * 
	 * @return
	 * 			null
	 */
	@Override
	public Object call() throws Exception {

		// If the reference of both each other are the same then nothing to do.
		if (synchronizedObject != originalObject) {
			// This check comes before the deleted check. An object that is both deleted and not
			// requiring synchronization therefore only stops synchronizing, even on a writable
			// session.
			if (!synchronizedObject.requireSynchronization()) {
				if (originalObject != null) {
					if (LOGGER.isDebugEnabled())
						LOGGER.debug("Stopping syncronizing for object " + originalObject + " with key " + originalObject.getKey());
					
					session.stopSynchronizing(originalObject);
				}
			} else if (synchronizedObject.isDeleted()) {
				if (originalObject != null) {
					// A read-only target keeps its copy; only the link is dropped.
					if (session.isReadOnly()) {
						if (LOGGER.isDebugEnabled())
							LOGGER.debug("Stopping syncronizing for object " + originalObject + " with key " + originalObject.getKey() + " as session readOnly");
						
						session.stopSynchronizing(originalObject);
					} else {
						if (LOGGER.isDebugEnabled())
							LOGGER.debug("Deleting original object " + originalObject + " with key " + originalObject.getKey() + " as session not readOnly");
						
						session.delete(originalObject);
					}
				}
			} else if (!session.isReadOnly()) {
				if (originalObject == null) {
					// A missing counterpart of an already synchronized object is not recreated.
					// SynchronizedObjectDeletedChecker treats that same case as a delete.
					if (!synchronizedObject.isSynchronized()) {
						if (LOGGER.isDebugEnabled())
							LOGGER.debug("Creating object " + synchronizedObject + " with key " + synchronizedObject.getKey() + " as original is null and object has not been synchronized before");
						
						session.create(synchronizedObject);
					}
				} else {
					if (LOGGER.isDebugEnabled())
						LOGGER.debug("Updating object " + synchronizedObject + " with key " + synchronizedObject.getKey() + " as original is not null");
					
					session.update(synchronizedObject, originalObject);
				}

			}
		}
		
		// Always null; the task is run only for its effect on the session.
		return null;
	}
}
