package com.branerix.pim.synchronizer;

import org.joda.time.DateTime;

/**
 * A session class that stores the latest write date for objects that passed the 
 * session and stores them in the filter memory
 *
 * @param <T> the target type of objects being synchronized
 */
public class FilteredSession<T extends ISynchronizable> extends SessionDecorator<T, ISession<T>> {

	private final IFilterMemory<T> filterMemory;

	public FilteredSession(ISession<T> decoratedSession, IFilterMemory<T> filterMemory) {
		super(decoratedSession);
		this.filterMemory = filterMemory;
	}

	@Override
	public DateTime create(T object) throws Exception {
		// Stored only after the delegate write succeeds, keyed by object key with the returned
		// write date. Deletes pass through without touching filter memory.
		DateTime created = super.create(object);
		filterMemory.store(object.getKey(), created);
		return created;
	}

	@Override
	public DateTime update(T updated, T original) throws Exception {
		DateTime update = super.update(updated, original);
		filterMemory.store(updated.getKey(), update);
		return update;
	}

	@Override
	public DateTime updateKey(T object) throws Exception {
		DateTime update = super.updateKey(object);
		filterMemory.store(object.getKey(), update);
		return update;
	}
}
