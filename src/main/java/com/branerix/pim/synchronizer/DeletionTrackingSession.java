/*
 * Session decorator that reports each successful delete to a shared deletion tracker. Every report
 * is recorded against one fixed object to be deleted, and all other calls go to the wrapped
 * executing session.
 */
package com.branerix.pim.synchronizer;

import java.util.concurrent.ExecutorService;

public class DeletionTrackingSession<T> extends SessionDecorator<T, IExecutingSession<T>> implements IExecutingSession<T> {

	private final T objectToBeDeleted;
	private final DeletionTracker<T> deletionTracker;

	public DeletionTrackingSession(IExecutingSession<T> decoratedSession, T objectToBeDeleted, DeletionTracker<T> deletionTracker) {
		super(decoratedSession);
		this.objectToBeDeleted = objectToBeDeleted;
		this.deletionTracker = deletionTracker;
	}
	
	public void delete(T object) throws Exception {
		// The tracker is updated only after the delete, so a failing delete throws before anything
		// is recorded.
		super.delete(object);
		
		deletionTracker.objectDeleted(object, objectToBeDeleted);
	}
	
	public ExecutorService getExecutorService() {
		return getDecoratedSession().getExecutorService();
	}

}
