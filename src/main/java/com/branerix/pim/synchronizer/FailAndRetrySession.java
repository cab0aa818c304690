package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.utils.LoggingUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * A session that will record failures and replay them when the next
 * session is closed
 *
 * @param <T> the main target entity type
 */
public class FailAndRetrySession<T extends ISynchronizable> extends SessionDecorator<T, ISession<T>> {

	private static final Logger LOGGER = Logger.getLogger(FailAndRetrySession.class);

	enum MethodCall {
		CREATE, UPDATE_KEY, UPDATE, DELETE
	}
	
	/**
	 * Failures are keyed by object key plus operation, so a repeated failure of the same call
	 * replaces the earlier entry instead of adding another.
	 */
	static class Key {
		
		private final String key;
		private final MethodCall methodCall;

		public Key(String key, MethodCall methodCall) {
			super();
			this.key = key;
			this.methodCall = methodCall;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			result = prime * result
					+ ((methodCall == null) ? 0 : methodCall.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Key other = (Key) obj;
			if (key == null) {
				if (other.key != null) {
					return false;
				}
			} else if (!key.equals(other.key)) {
				return false;
			}
			if (methodCall == null) {
				if (other.methodCall != null) {
					return false;
				}
			} else if (!methodCall.equals(other.methodCall)) {
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Supplied by the factory and shared across sessions: failures from earlier sessions, replayed
	 * when this session closes.
	 */
	private final Map<Key, ISessionCallable<T>> objectCalls;
	private final Map<Key, ISessionCallable<T>> currentObjectCalls = new LinkedHashMap<Key, ISessionCallable<T>>();
	
	/**
	 * Creates a new {@link FailAndRetrySession} object with the decorated session, the failures
	 * map must be managed externally, so that it can persist across multiple sessions, but
	 * the session that was decorated is only valid for one session
	 *
	 * @param session the session delegate
	 * @param objectCalls the failures map with which to record the failures
	 */
	public FailAndRetrySession(ISession<T> session, Map<Key, ISessionCallable<T>> objectCalls) {
		super(session);
		this.objectCalls = objectCalls;

	}

	@Override
	public DateTime create(T object) throws Exception {
		Key key = new Key(object.getKey(), MethodCall.CREATE);
		try {
			// Any earlier recorded failure of this call is dropped before the new attempt; a
			// success clears it, and a new failure is recorded again below.
			objectCalls.remove(key);
			return super.create(object);
		} catch(Exception e) {
			// The callable captures the same arguments, so the retry repeats the call exactly; the
			// original exception is still rethrown to the caller.
			ISessionCallable<T> callable = new ISessionCallable<T>() {
				
				public void call(ISession<T> session) throws Exception {
					session.create(object);
				}
			};
			currentObjectCalls.put(key, callable);
			throw e;
		}
	}

	@Override
	public DateTime updateKey(T object) throws Exception {
		Key key = new Key(object.getKey(), MethodCall.UPDATE_KEY);
		try {
			objectCalls.remove(key);
			return super.updateKey(object);
		} catch(Exception e) {
			ISessionCallable<T> callable = new ISessionCallable<T>() {
				
				public void call(ISession<T> session) throws Exception {
					session.updateKey(object);
				}
			};
			currentObjectCalls.put(key, callable);
			throw e;
		}
	}

	@Override
	public DateTime update(T updated, T original) throws Exception {
		Key key = new Key(updated.getKey(), MethodCall.UPDATE);
		try {
			objectCalls.remove(key);
			return super.update(updated, original);
		} catch(Exception e) {
			ISessionCallable<T> callable = new ISessionCallable<T>() {
				
				public void call(ISession<T> session) throws Exception {
					session.update(updated, original);
				}
			};
			currentObjectCalls.put(key, callable);
			throw e;
		}
	}

	@Override
	public void delete(T object) throws Exception {
		Key key = new Key(object.getKey(), MethodCall.DELETE);
		try {
			objectCalls.remove(key);
			super.delete(object);
		} catch(Exception e) {
			ISessionCallable<T> callable = new ISessionCallable<T>() {
				
				public void call(ISession<T> session) throws Exception {
					session.delete(object);
				}
			};
			currentObjectCalls.put(key, callable);
			throw e;
		}
	}

	@Override
	public void close() throws IOException {
		Set<Map.Entry<Key, ISessionCallable<T>>> entrySet = objectCalls.entrySet();
		Iterator<Map.Entry<Key, ISessionCallable<T>>> iterator = entrySet.iterator();
		// Each stored call is replayed on the decorated session; successes are removed, and calls
		// that fail again stay for the next session.
		while(iterator.hasNext()) {
			try {
				iterator.next().getValue().call(getDecoratedSession());
				iterator.remove();
			} catch (Exception e) {
				LoggingUtils.logException(e, LOGGER, "Retry of session call failed again");
			}
		}
		// Merged only after the replay, so this session's failures are not retried in the same
		// close; a newer failure for the same key replaces the older one's call.
		objectCalls.putAll(currentObjectCalls);
		// The delegate is closed even if every retry fails, because retry exceptions are only
		// logged.
		super.close();
	}
	
	/**
	 * A way for clients to get access to the data
	 *
	 * @return the map of the failures
	 */
	protected Map<Key, ISessionCallable<T>> getObjectCalls() {
		return objectCalls;
	}
}
