package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.utils.AbstractObjectPrinter;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * 
 * Filter update call based on a predefined set of criteria.
 * 
 * @param <T> The type of the object whose update operations may be filtered.
 *
 */
public class ConditionalUpdateSession<T extends ISynchronizable> extends SessionDecorator<T, ISession<T>> {

	private final static Logger LOGGER = Logger.getLogger(ConditionalUpdateSession.class);

	private final IUpdateChecker<T> updateChecker;

	/**
	 * The checker decides for every update made through this session; create and other calls pass
	 * straight through.
	 */
	public ConditionalUpdateSession(ISession<T> decoratedSession, IUpdateChecker<T> updateChecker) {
		super(decoratedSession);
		this.updateChecker = updateChecker;
	}

	@Override
	public DateTime update(T updated, T original) throws Exception {
		// A skipped update returns the original's last-modified time, so callers still get a
		// timestamp. Skipping needs a non-null original, so getLastModified is never called on
		// null.
		return shouldUpdate(updated, original) ? super.update(updated, original) : original.getLastModified();
	}

	private boolean shouldUpdate(T updated, T original) {
		// without an original object there is nothing to compare against, so it is always updated
		boolean shouldUpdate = original == null ? true : updateChecker.shouldUpdate(updated, original);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Original is " + AbstractObjectPrinter.toString(original) + ". ShouldUpdate is " + shouldUpdate);
		}
		return shouldUpdate;
	}
}
