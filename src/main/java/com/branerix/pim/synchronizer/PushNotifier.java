/*
 * Pushes one changed object from its own module to every other module. The constructor opens a
 * session on the own module, plus a getter and a session for each other module, stored at that
 * module's position in the list. synchronize keys new objects, runs a SynchronizationTask against
 * each writable other module, then fires the own module's creation or deletion listener. close
 * releases everything the constructor opened.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.loader.CallbackRegister;
import com.branerix.pim.synchronizer.utils.CloseTask;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public final class PushNotifier<T extends ISynchronizable> implements IPushNotifier<T> {

	private static final Logger LOGGER = Logger.getLogger(PushNotifier.class);
	
	private final IGetter<T>[] getters;
	private final List<IModule<T>> modules;
	private final IModule<T> module;
	private final ISession<T>[] sessions;
	private final IKeyGenerator keyGenerator;
	private ISession<T> session;
	private final Map<IModule<T>, CallbackRegister<T>> callbackRegistry;
	
	public PushNotifier(final List<IModule<T>> modules, final IModule<T> module, final IKeyGenerator keyGenerator, final ISessionFactory<T> sessionFactory, final Map<IModule<T>, CallbackRegister<T>> callbackRegistry) throws DataIntegritySynchronizationException {
		this.modules = modules;
		this.module = module;
		this.keyGenerator = keyGenerator;
		this.callbackRegistry = callbackRegistry;

		
		// Both arrays are indexed by list position. The own module's slot stays null, so every
		// loop must skip it.
		getters = new IGetter[modules.size()];
		sessions = new ISession[modules.size()];
		
		int j = 0;
		for (IModule<T> otherModule : modules ) {
			// Modules are compared by reference, so module must be the very instance held in
			// modules.
			if (otherModule == module) {
				session = sessionFactory.createSession(otherModule);
			} else {
				getters[j] =  otherModule.getSource().getGetter();
				sessions[j] = sessionFactory.createSession(otherModule);
			}
			j ++;
		}
	}

	/**
	 * @see com.branerix.pim.synchronizer.IPushNotifier#synchronize(com.branerix.pim.synchronizer.ISynchronizable)
	 */
	@Override
	public void synchronize(T object) {
		try {
			boolean isNewObject = false;
			
			// A null key marks the object as new. It is keyed and stored on its own module before
			// any other module is touched, so each counterpart receives the same key.
			if (object.getKey() == null) {
				isNewObject = true;
				
				String key = keyGenerator.generate();
				LOGGER.debug("Generated a new key [" + key + "]");
				object.setKey(key);
				
				session.updateKey(object);
				
				if (LOGGER.isDebugEnabled())
					LOGGER.debug("Key " + key + " added to object : " + object);
			}
			
			LOGGER.debug("Updated object with key : " + object);

			int i = 0;
			for (IModule<T> otherModule : modules) {
				LOGGER.debug("Get objects by modules, module : " + otherModule);
				
				if (otherModule != module) {
					
					if (!sessions[i].isReadOnly()) {
					
						// A new object cannot have a counterpart yet, so the lookup is skipped and
						// SynchronizationTask takes its create path.
						T otherObject = (isNewObject) ? null : getters[i].get(object.getKey());
		
						SynchronizationTask<T> synchronizationTask = new SynchronizationTask<T>(sessions[i], object, otherObject);
						LOGGER.debug("Call synchronization task");
						synchronizationTask.call();
						
					} 
				}
				
				// i also advances on the own module, which keeps it aligned with the array slots.
				i++;
			}
			
			// Notify any registered listeners of the creation or deletion
			CallbackRegister<T> callback = callbackRegistry.get(module);
			if (callback != null) {
				if (isNewObject) {
					ICreationListener<T> listener = callback.getCreationListener();
					if (listener != null) {
						listener.objectCreated(object, session);
					}
				} else {
					if (object.isDeleted()) {
						IDeletionListener<T> listener = callback.getDeletionListener();
						if (listener != null) {
							listener.objectDeleted(object, session);
						}
					}
				}
			}

			
		} catch (Exception e) {
			// Any failure, including one thrown by a listener, becomes an unchecked
			// TechnicalSynchronizationException. Writes already made to other modules stay in
			// place.
			throw new TechnicalSynchronizationException(e);
		}
		
	}

	@Override
	public void close() throws IOException {
		// Closes the getters and sessions of the other modules, then the own-module session.
		int i = 0;
		// Same skip-by-reference and index alignment as in synchronize, since the own module's
		// slots are null.
		for (IModule<T> otherModule : modules) {
			if (otherModule != module) {
				getters[i].close();
				CloseTask sessionCloseTask = new CloseTask(sessions[i]);
				sessionCloseTask.call();
			}
			i++;
		}
		new CloseTask(session).call();
	}
}
