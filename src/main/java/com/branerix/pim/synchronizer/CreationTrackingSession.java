/*
 * Wraps an executing session so that each create it completes is reported to the shared
 * CreationTracker under this session's module index. The executor service comes from the wrapped
 * session.
 */
package com.branerix.pim.synchronizer;

import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;

public class CreationTrackingSession<T> extends SessionDecorator<T, IExecutingSession<T>>
		implements IExecutingSession<T> {
	
	private final CreationTracker<T> creationTracker;
	
	private final int moduleIndex;
	
	public CreationTrackingSession(IExecutingSession<T> decoratedSession, CreationTracker<T> creationTracker,
			int moduleIndex) {
		super(decoratedSession);
		this.creationTracker = creationTracker;
		this.moduleIndex = moduleIndex;		
	}
	
	@Override
	public DateTime create(T object) throws Exception {
		// The tracker is told only after the wrapped create returns, so a create that throws is
		// never recorded.
		DateTime createDateTime = super.create(object);
		creationTracker.objectCreated(moduleIndex, object);
		return createDateTime;
	}

	@Override
	public ExecutorService getExecutorService() {
		return getDecoratedSession().getExecutorService();
	}
}
