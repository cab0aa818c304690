/*
 * Base for session wrappers. Every ISession call, close included, is forwarded unchanged to the
 * wrapped session. Subclasses override only the calls they intercept and reach the original
 * through super or getDecoratedSession. S keeps the wrapped session's concrete type for
 * subclasses.
 */
package com.branerix.pim.synchronizer;

import java.io.IOException;

import org.joda.time.DateTime;

public abstract class SessionDecorator<T, S extends ISession<T>> implements ISession<T> {
	
	private final S decoratedSession;

	/**
	 * 
	 * @param decoratedSession
	 */
	public SessionDecorator(S decoratedSession) {
		this.decoratedSession = decoratedSession;
	}

	/**
	 * @see com.branerix.pim.synchronizer.ISession#create(java.lang.Object)
	 */
	@Override
	public DateTime create(T object) throws Exception {
		return getDecoratedSession().create(object);
	}

	/**
	 * @see com.branerix.pim.synchronizer.ISession#delete(java.lang.Object)
	 */
	@Override
	public void delete(T object) throws Exception {
		getDecoratedSession().delete(object);
	}

	/**
	 * @see com.branerix.pim.synchronizer.ISession#isReadOnly()
	 */
	@Override
	public boolean isReadOnly() {
		// The read-only flag comes from the wrapped session, so callers that skip read-only
		// sessions treat the decorator the same way.
		return getDecoratedSession().isReadOnly();
	}

	/**
	 * @see com.branerix.pim.synchronizer.ISession#rollback()
	 */
	@Override
	public void rollback() throws IOException {
		getDecoratedSession().rollback();
	}
	
	

	/**
	 * @see com.branerix.pim.synchronizer.ISession#stopSynchronizing(java.lang.Object)
	 */
	@Override
	public void stopSynchronizing(T object) {
		getDecoratedSession().stopSynchronizing(object);
	}

	/**
	 * @see com.branerix.pim.synchronizer.ISession#update(java.lang.Object, java.lang.Object)
	 */
	@Override
	public DateTime update(T newVersionOfObject, T oldVersionOfObject) throws Exception {
		return getDecoratedSession().update(newVersionOfObject, oldVersionOfObject);
	}
	
	/**
	 * @see com.branerix.pim.synchronizer.ISession#updateKey(java.lang.Object)
	 */
	@Override
	public DateTime updateKey(T object) throws Exception {
		return getDecoratedSession().updateKey(object);
	}

	
	@Override
	public void close() throws IOException {
		// Closing the decorator closes the wrapped session as well.
		getDecoratedSession().close();
	}

	/**
	 * @return the decoratedSession
	 */
	protected S getDecoratedSession() {
		// Typed as S, so subclasses can call operations of the concrete session beyond ISession.
		return decoratedSession;
	}
	
}
