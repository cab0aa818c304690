/*
 * Acts as both a module and its own source: getSource returns this instance, getTarget returns
 * null and getGetter throws, so only reading and state queries work. Reads come from the public
 * object list, and the state given to the constructor answers both state queries.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.model.AbstractObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A module in a given state whose source reads the objects of a list, remembering the time it was
 * last asked to read from.
 */
public class TestModule<T extends AbstractObject> implements IModule<T>, ISource<T> {

	public final List<T> objects = new ArrayList<T>();
	public DateTime readFrom;
	private final ModuleState state;

	public TestModule(ModuleState state) {
		this.state = state;
	}

	@Override
	public IReader<T> getReader(DateTime greaterThanOrEqualTo) {
		// Records the bound before any filtering, so it shows the last request even when no object
		// matches.
		readFrom = greaterThanOrEqualTo;
		// Drops only objects strictly earlier than the bound, so one modified exactly at the bound
		// is read; a null bound keeps every object, and filtering happens lazily as read pulls
		// objects.
		Iterator<T> iterator = objects.stream()
				.filter(o -> greaterThanOrEqualTo == null || !o.getLastModified().isBefore(greaterThanOrEqualTo)).iterator();
		return new IReader<T>() {
			@Override
			public T read() {
				// Null marks the end of the objects and ends a read loop.
				return iterator.hasNext() ? iterator.next() : null;
			}

			@Override
			public void close() {
			}
		};
	}

	@Override
	public IGetter<T> getGetter() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ISource<T> getSource() {
		return this;
	}

	@Override
	public ITarget<T> getTarget() {
		return null;
	}

	@Override
	public void registerPushNotifications(INotificationListener<T> listener) {
	}

	@Override
	public void unregisterPushNotification() {
	}

	@Override
	public boolean isReadOnly() {
		// Only READ_ONLY counts as read-only; WRITE_ONLY and every other state report false.
		return state == ModuleState.READ_ONLY;
	}

	@Override
	public ModuleState getModuleState() {
		return state;
	}
}
