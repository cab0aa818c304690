/*
 * Holds the wiring that one module's PushNotifier needs: the module list, this module, the key
 * generator, the session factory and the callback registry. It builds a new notifier from these on
 * each call.
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.loader.CallbackRegister;

import java.util.List;
import java.util.Map;

public final class NotificationListener<T extends ISynchronizable> implements INotificationListener<T> { 
	
	private final IModule<T> module;
	private final List<IModule<T>> modules;
	private final IKeyGenerator keyGenerator;
	private final ISessionFactory<T> sessionFactory;
	private final Map<IModule<T>, CallbackRegister<T>> callbackRegistry;

	public NotificationListener(final IModule<T> module, final List<IModule<T>> modules, final IKeyGenerator keyGenerator, final ISessionFactory<T> sessionFactory, final Map<IModule<T>, CallbackRegister<T>> callbackRegistry) {
		this.module = module;
		this.modules = modules;
		this.keyGenerator = keyGenerator;
		this.sessionFactory = sessionFactory;
		this.callbackRegistry = callbackRegistry;
	}

	@Override
	public IPushNotifier<T> createNotifier() throws DataIntegritySynchronizationException {
		// Each notifier opens sessions and getters in its constructor, so every notifier returned
		// here has to be closed. Exceptions from opening them pass straight to the caller.
		return new PushNotifier<T>(modules, module, keyGenerator, sessionFactory, callbackRegistry);
	}

}
