/*
 * Assembles, for one synchronized class, a Callable that runs one Synchronizer per configured
 * synchronization user, or one Synchronizer over the singleton modules alone when the type has no
 * users. Each module that is not disabled is created through a new instance of its factory class.
 * A shared map records each module's callback register, and a shared set records the modules that
 * send notifications. createSynchronizer then chooses the merger and reader factory from the
 * module list and the type's mode. It also layers session factories according to the class, the
 * update checker and the mode, and registers the listeners kept in each module's register.
 */
package com.branerix.pim.synchronizer.loader;

import com.branerix.pim.synchronizer.ConditionalUpdateSessionFactory;
import com.branerix.pim.synchronizer.DataIntegritySynchronizationException;
import com.branerix.pim.synchronizer.DefaultDeltaReaderFactory;
import com.branerix.pim.synchronizer.DefaultReaderFactory;
import com.branerix.pim.synchronizer.DefaultSessionFactory;
import com.branerix.pim.synchronizer.DelayingNotificationListener;
import com.branerix.pim.synchronizer.DeltaReaderFactory;
import com.branerix.pim.synchronizer.ExecutingSessionFactory;
import com.branerix.pim.synchronizer.FailAndRetrySessionFactory;
import com.branerix.pim.synchronizer.FilteredReaderFactory;
import com.branerix.pim.synchronizer.FilteredSessionFactory;
import com.branerix.pim.synchronizer.IFilterMemory;
import com.branerix.pim.synchronizer.IKeyGenerator;
import com.branerix.pim.synchronizer.IModule;
import com.branerix.pim.synchronizer.IModuleFactory;
import com.branerix.pim.synchronizer.IReaderFactory;
import com.branerix.pim.synchronizer.ISessionFactory;
import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.IUpdateChecker;
import com.branerix.pim.synchronizer.LastModifiedMerger;
import com.branerix.pim.synchronizer.NotificationListener;
import com.branerix.pim.synchronizer.OneWayMerger;
import com.branerix.pim.synchronizer.RestrictedCalendarSession;
import com.branerix.pim.synchronizer.SynchronizablesFilterMemory;
import com.branerix.pim.synchronizer.Synchronizer;
import com.branerix.pim.synchronizer.TechnicalSynchronizationException;
import com.branerix.pim.synchronizer.UUIDKeyGenerator;
import com.branerix.pim.synchronizer.config.AbstractSynchronizationModule;
import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.config.ResourceConfigurationRetriever;
import com.branerix.pim.synchronizer.config.SingletonSynchronizationModule;
import com.branerix.pim.synchronizer.config.SynchronizationMode;
import com.branerix.pim.synchronizer.config.SynchronizationType;
import com.branerix.pim.synchronizer.config.SynchronizationUser;
import com.branerix.pim.synchronizer.config.SynchronizationUserModule;
import com.branerix.pim.synchronizer.config.UserDetails;
import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.service.SynchronizationFactory;
import com.branerix.pim.synchronizer.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the synchronizers of a synchronization type from configuration.xml: one per
 * synchronization user, over that user's modules and the type's singleton modules.
 */
public class DefaultSynchronizationFactory extends SynchronizationFactory {

	@Override
	public <T extends ISynchronizable> Callable<?> createSynchronizer(Class<T> clazz) throws DataIntegritySynchronizationException {
		// Throws DataIntegritySynchronizationException when the configuration cannot be read or
		// holds no type for clazz.
		SynchronizationType<ISynchronizable> type = getSynchronizationType(clazz);
		// Both collections are shared by every synchronizer built in this call, so a module's
		// register and its notification flag can be looked up from any of them.
		Map<IModule<T>, CallbackRegister<T>> callbackRegistry = new HashMap<IModule<T>, CallbackRegister<T>>();
		Set<IModule<T>> notifyingModules = new HashSet<IModule<T>>();

		// Singletons are created once, with empty UserDetails. Those same instances are appended
		// to every user's list below, so all the users' synchronizers share them.
		List<IModule<T>> singletons = new ArrayList<IModule<T>>();
		for (AbstractSynchronizationModule synchronizationModule : type.getSynchronizationModules()) {
			if (synchronizationModule instanceof SingletonSynchronizationModule) {
				addModule(singletons, synchronizationModule, new UserDetails(), callbackRegistry, notifyingModules);
			}
		}

		final List<Synchronizer<T>> synchronizers = new ArrayList<Synchronizer<T>>();
		for (SynchronizationUser synchronizationUser : type.getSynchronizationUsers()) {
			List<IModule<T>> modules = new ArrayList<IModule<T>>();
			for (SynchronizationUserModule userModule : synchronizationUser.getSynchronizationUserModules()) {
				addModule(modules, userModule.getSynchronizationModule(), userModule.getUserDetails(), callbackRegistry,
						notifyingModules);
			}
			// Example: two users with one module each, plus one singleton, give two synchronizers
			// of two modules each. Each list starts with the user's own modules and ends with the
			// shared singleton.
			modules.addAll(singletons);
			synchronizers.add(createSynchronizer(clazz, type, modules, callbackRegistry, notifyingModules));
		}
		// Without this branch a type with no users would produce no synchronizer at all. When
		// users exist, singletons run only inside the users' synchronizers.
		if (type.getSynchronizationUsers().isEmpty()) {
			synchronizers.add(createSynchronizer(clazz, type, singletons, callbackRegistry, notifyingModules));
		}

		// The type's synchronizers run in turn; the first failure ends the pass.
		return new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				// Synchronizers run in list order. An exception from one propagates and the later
				// ones do not run in that pass.
				for (Synchronizer<T> synchronizer : synchronizers) {
					synchronizer.call();
				}
				return null;
			}
		};
	}

	/**
	 * Reads the configuration anew on each call and compares Class objects by identity; the first
	 * matching type wins. Only read failures inside the try are wrapped as "could not be read";
	 * the not-found exception is thrown after it.
	 */
	private SynchronizationType<ISynchronizable> getSynchronizationType(Class<?> clazz) throws DataIntegritySynchronizationException {
		try {
			for (SynchronizationType<ISynchronizable> type : new ResourceConfigurationRetriever().getConfiguration().getSynchronizationTypes()) {
				if (type.getType() == clazz) {
					return type;
				}
			}
		} catch (Exception e) {
			throw new DataIntegritySynchronizationException("Configuration could not be read", e);
		}
		throw new DataIntegritySynchronizationException("No synchronization type configured for " + clazz);
	}

	/**
	 * Creates the module through a new instance of its factory class, unless it is DISABLED.
	 */
	@SuppressWarnings("unchecked")
	private <T> void addModule(List<IModule<T>> modules, AbstractSynchronizationModule synchronizationModule,
			UserDetails userDetails, Map<IModule<T>, CallbackRegister<T>> callbackRegistry,
			Set<IModule<T>> notifyingModules) throws DataIntegritySynchronizationException {
		// A disabled module gets no factory instance, no register and no entry in any list. Every
		// other state is passed on to createModule unchanged.
		if (synchronizationModule.getModuleState() == ModuleState.DISABLED) {
			return;
		}
		// The factory class needs an accessible no-argument constructor. A reflective failure
		// surfaces from newInstance as the unchecked TechnicalSynchronizationException.
		IModuleFactory<T> moduleFactory = (IModuleFactory<T>) newInstance(synchronizationModule.getModuleFactoryClass());
		CallbackRegister<T> callbackRegister = new CallbackRegister<T>();
		IModule<T> module = moduleFactory.createModule(synchronizationModule.getProperties(), userDetails,
				synchronizationModule.getModuleState(), synchronizationModule.getUsernameToUsersMap(), callbackRegister);
		// Every module in any list passed to createSynchronizer goes through this put, so its
		// registry lookup there finds a register.
		callbackRegistry.put(module, callbackRegister);
		if (synchronizationModule.isNotificationsEnabled()) {
			notifyingModules.add(module);
		}
		modules.add(module);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <T extends ISynchronizable> Synchronizer<T> createSynchronizer(Class<T> clazz,
			SynchronizationType<ISynchronizable> type, List<IModule<T>> modules,
			Map<IModule<T>, CallbackRegister<T>> callbackRegistry, Set<IModule<T>> notifyingModules) {
		Synchronizer<T> synchronizer = new Synchronizer<T>(clazz);
		synchronizer.setModules(modules);
		synchronizer.setMerger(ModuleUtils.isOneWaySynchronization((List) modules) ? new OneWayMerger<T>(modules)
				: new LastModifiedMerger<T>());
		// The same generator goes to the synchronizer and to every notification listener below, so
		// keys come from one source per synchronizer.
		IKeyGenerator keyGenerator = new UUIDKeyGenerator();
		synchronizer.setKeyGenerator(keyGenerator);

		// Each synchronizer gets its own memory per module. In DELTA_FILTER mode this one map
		// reaches both the filtered reader factory and the filtered session factory, so what a
		// session writes is what the next read skips.
		Map<IModule<T>, IFilterMemory<T>> filters = new HashMap<IModule<T>, IFilterMemory<T>>();
		for (IModule<T> module : modules) {
			filters.put(module, new SynchronizablesFilterMemory<T>());
		}
		SynchronizationMode mode = type.getMode();
		IReaderFactory<T> readerFactory = new DefaultReaderFactory<T>();
		// NO_DELTA, the type's default, and any other mode keep the plain DefaultReaderFactory.
		// Only the two delta modes wrap a delta reader, and only DELTA_FILTER puts the filter in
		// between.
		if (mode == SynchronizationMode.DELTA_NO_FILTER) {
			readerFactory = new DeltaReaderFactory<T>(new DefaultDeltaReaderFactory<T>());
		} else if (mode == SynchronizationMode.DELTA_FILTER) {
			readerFactory = new DeltaReaderFactory<T>(new FilteredReaderFactory<T>(new DefaultDeltaReaderFactory<T>(), filters));
		}
		synchronizer.setReaderFactory(readerFactory);

		// From the target outwards
		ISessionFactory<T> sessionFactory = new DefaultSessionFactory<T>();
		// The raw casts bridge T and CalendarEvent, which are the same class in this branch. The
		// default factory is copied into its own local so the lambda can call it; sessionFactory
		// is reassigned below, so the lambda could not capture it.
		if (clazz == CalendarEvent.class) {
			ISessionFactory<CalendarEvent> calendarSessionFactory = (ISessionFactory) sessionFactory;
			sessionFactory = (ISessionFactory) (ISessionFactory<CalendarEvent>) module -> new RestrictedCalendarSession(
					calendarSessionFactory.createSession(module));
		}
		// The last wrapper applied is the outermost one. For DELTA_FILTER with an update checker,
		// the chain is Filtered around ConditionalUpdate around FailAndRetry around the default,
		// or restricted calendar, factory.
		sessionFactory = new FailAndRetrySessionFactory<T>(sessionFactory);
		// The checker is instantiated anew for each synchronizer through its no-argument
		// constructor, and the unchecked cast does not verify its type.
		if (type.getUpdateCheckerClass() != null) {
			sessionFactory = new ConditionalUpdateSessionFactory<T>(sessionFactory,
					(IUpdateChecker<T>) newInstance(type.getUpdateCheckerClass()));
		}
		if (mode == SynchronizationMode.DELTA_FILTER) {
			sessionFactory = new FilteredSessionFactory<T>(sessionFactory, filters);
		}
		// Only the synchronizer gets the Executing wrapper. Notification listeners below receive
		// the chain without it.
		synchronizer.setExecutingSessionFactory(new ExecutingSessionFactory<T>(sessionFactory));

		// One single-thread executor per synchronizer is shared by the notification listeners of
		// all its notifying modules. Their tasks therefore run one after another.
		ExecutorService notificationExecutor = Executors.newSingleThreadExecutor();
		for (IModule<T> module : modules) {
			CallbackRegister<T> callbackRegister = callbackRegistry.get(module);
			if (callbackRegister.getDeletionListener() != null) {
				synchronizer.registerDeletionListener(module, callbackRegister.getDeletionListener());
			}
			if (callbackRegister.getCreationListener() != null) {
				synchronizer.registerCreationListener(module, callbackRegister.getCreationListener());
			}
			// A notifying singleton is in every user's list. With two users,
			// registerPushNotifications is therefore called on it twice, once for each
			// synchronizer.
			if (notifyingModules.contains(module)) {
				// The listener receives this synchronizer's full module list, key generator and
				// session factory chain, and the registry shared across the whole type.
				module.registerPushNotifications(new DelayingNotificationListener<T>(notificationExecutor,
						new NotificationListener<T>(module, modules, keyGenerator, sessionFactory, callbackRegistry)));
			}
		}
		return synchronizer;
	}

	/**
	 * Used for module factories and update checkers. Any ReflectiveOperationException, such as a
	 * missing or inaccessible no-argument constructor, is rethrown unchecked.
	 */
	private static Object newInstance(Class<?> clazz) {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new TechnicalSynchronizationException(e);
		}
	}
}
