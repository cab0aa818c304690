/*
 * Stores the last deletion listener and the last creation listener registered through it. Each
 * register call replaces any earlier listener, and the getters return null until one is
 * registered. DefaultSynchronizationFactory gives every module it creates its own register and
 * later passes the non-null listeners to the synchronizer.
 */
package com.branerix.pim.synchronizer.loader;

import com.branerix.pim.synchronizer.ICallbackRegister;
import com.branerix.pim.synchronizer.ICreationListener;
import com.branerix.pim.synchronizer.IDeletionListener;

/**
 * Keeps the listeners a module registers, so that the synchronizer can hand them on.
 */
public class CallbackRegister<T> implements ICallbackRegister<T> {

	private IDeletionListener<T> deletionListener;
	private ICreationListener<T> creationListener;

	@Override
	public void registerDeletionListener(IDeletionListener<T> deletionListener) {
		this.deletionListener = deletionListener;
	}

	@Override
	public void registerCreationListener(ICreationListener<T> creationListener) {
		this.creationListener = creationListener;
	}

	/**
	 * Null when the module registered no deletion listener. createSynchronizer checks for this
	 * before registering one.
	 */
	public IDeletionListener<T> getDeletionListener() {
		return deletionListener;
	}

	public ICreationListener<T> getCreationListener() {
		return creationListener;
	}
}
