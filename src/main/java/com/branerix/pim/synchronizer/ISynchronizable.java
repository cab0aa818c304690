package com.branerix.pim.synchronizer;

/**
 * A null key marks an object that has never been stored. SourceTask and PushNotifier both treat a
 * null key as a new object and generate one.
 */
public interface ISynchronizable extends ILastModified {

	public String getKey();

	public void setKey(String key);
	
	public boolean isDeleted();

	/**
	 * Return true if this object should be synchronized. Objects without a key are
	 * only treated as new objects when this returns true; for objects that should not
	 * be synchronized, synchronization of an existing counterpart is stopped.
	 * 
	 * @return true if this object should be synchronized.
	 */
	public boolean requireSynchronization();

	/**
	 * If this object has been merged or synchronized before. Used by the delete
	 * checker and when deciding whether a missing counterpart should be created.
	 * 
	 * @return true if this object has been synchronized before.
	 */
	public boolean isSynchronized();
}
