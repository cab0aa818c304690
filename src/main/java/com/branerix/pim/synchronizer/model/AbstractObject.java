package com.branerix.pim.synchronizer.model;

import com.branerix.pim.synchronizer.ISynchronizable;

import org.joda.time.DateTime;

/**
 * The state that every synchronized object shares: the synchronizer's key, the source system's own
 * id and object, and the flags the synchronizer reads.
 */
public abstract class AbstractObject implements ISynchronizable {
	private String key;
	private String id;
	private DateTime lastModified;
	private boolean deleted;
	private boolean isSynchronized;
	private boolean requireSynchronization = true;
	/**
	 * The source system's own object, kept as read.
	 */
	private Object sourceObject;

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public DateTime getLastModified() {
		return lastModified;
	}

	public void setLastModified(DateTime lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public boolean isSynchronized() {
		return isSynchronized;
	}

	public void setSynchronized(boolean isSynchronized) {
		this.isSynchronized = isSynchronized;
	}

	@Override
	public boolean requireSynchronization() {
		return requireSynchronization;
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void setSourceObject(Object sourceObject) {
		this.sourceObject = sourceObject;
	}
}
