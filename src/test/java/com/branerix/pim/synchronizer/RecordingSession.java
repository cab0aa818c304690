/*
 * A test double for ISession that appends one name per call to calls; updateKey records as
 * "updateKey", and rollback records nothing. Every write returns the same fixed time, and
 * isReadOnly returns the flag given to the constructor.
 */
package com.branerix.pim.synchronizer;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A session that records the calls it is given, as "create", "update", "delete", "stop" and "close".
 */
public class RecordingSession<T> implements ISession<T> {

	public final List<String> calls = new ArrayList<String>();
	/**
	 * A fixed time that tests stamp on objects so that their lastModified matches what a filtered
	 * write stores.
	 */
	public final DateTime written = new DateTime(2026, 1, 1, 0, 0);
	private final boolean readOnly;

	public RecordingSession(boolean readOnly) {
		this.readOnly = readOnly;
	}

	@Override
	public DateTime create(T object) {
		calls.add("create");
		return written;
	}

	@Override
	public DateTime update(T newVersionOfObject, T oldVersionOfObject) {
		calls.add("update");
		return written;
	}

	@Override
	public DateTime updateKey(T object) {
		calls.add("updateKey");
		return written;
	}

	@Override
	public void delete(T object) {
		calls.add("delete");
	}

	@Override
	public void stopSynchronizing(T object) {
		calls.add("stop");
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public void rollback() {
	}

	@Override
	public void close() {
		calls.add("close");
	}
}
