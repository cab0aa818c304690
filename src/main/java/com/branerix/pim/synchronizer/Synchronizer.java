/*
 * Runs one synchronization pass over a set of modules that each hold objects of type T. Source
 * tasks read the modules in parallel into a shared map whose values are arrays with one slot per
 * module, and a second parallel step fills in missed-out values. Then, per map entry, the pass
 * either deletes the object from every module or merges the slots and queues synchronization tasks
 * on each module's session executor. New objects from each session are copied to the other
 * writable sessions. Finally the sessions meet at a barrier, notify any registered deletion and
 * creation listeners, and close. Modules, merger, key generator, session and reader factories must
 * be set, and listeners registered, before call().
 */
package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.utils.CloseTask;
import com.branerix.pim.synchronizer.utils.LoggingUtils;
import com.branerix.pim.synchronizer.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Each call() is one full pass; the tracker and listener maps persist across passes and are read
 * from session executor threads while a pass runs.
 */
public class Synchronizer<T extends ISynchronizable> implements Callable<Object> {

	private static final Logger LOGGER = Logger.getLogger(Synchronizer.class);
	private Collection<? extends IModule<T>> modules;
	private IMerger<T> merger;
	private IKeyGenerator keyGenerator;
	private IExecutingSessionFactory<T> executingSessionFactory;
	private IReaderFactory<T> readerFactory;
	private final Class<T> synchronizationClass;
	/**
	 * A module has an entry here only after registerDeletionListener; that method fills this map
	 * and deletionListeners together, so a tracker found here always has its listener.
	 */
	private final Map<IModule<T>, DeletionTracker<T>> deletionTrackers = new HashMap<IModule<T>, DeletionTracker<T>>();
	private final Map<IModule<T>, IDeletionListener<T>> deletionListeners = new HashMap<IModule<T>, IDeletionListener<T>>();
	private final Map<IModule<T>, CreationTracker<T>> creationTrackers = new HashMap<IModule<T>, CreationTracker<T>>();
	private final Map<IModule<T>, ICreationListener<T>> creationListeners = new HashMap<IModule<T>, ICreationListener<T>>();

	/**
	 * Constructor
	 * 
	 * @param synchronizationClass
	 *            the class of the objects on which the synchronization
	 *            operates.
	 */
	public Synchronizer(Class<T> synchronizationClass) {
		this.synchronizationClass = synchronizationClass;
	}

	/**
	 * Synchronizes the objects defined in its modules
	 * 
	 * @throws DataIntegritySynchronizationException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object call() throws DataIntegritySynchronizationException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Synchronization started..");
		}
		try {
			// Shared by the source tasks and missed-out tasks running on separate threads, hence
			// the concurrent map.
			ConcurrentMap<Object, T[]> synchronizationMap = new ConcurrentHashMap<Object, T[]>();
			// The array order fixes the module index used everywhere afterwards: slot i of each
			// map array, sessions[i] and newObjectLists entry i all refer to mods[i].
			IModule<T>[] mods = getModules().toArray(new IModule[getModules().size()]);

			if (LOGGER.isDebugEnabled()) {
				for (IModule mod : mods) {
					LOGGER.debug("Module " + mod.getClass() + " included in Syncronization");
				}
			}

			// Returns exactly one task per module, placeholders included, so positions stay
			// aligned with mods.
			List<Callable<List<T>>> sourceTasks = createSourceTasks(synchronizationMap, mods);

			List<List<T>> newObjectLists = executeSourceTasks(sourceTasks);

			retrieveMissedOutValues(synchronizationMap, mods);

			// The sessions array is indexed by module position, like the map arrays.
			IExecutingSession<T>[] sessions = getExecutingSessionFactory().createSessions(mods);

			executeSessions(synchronizationMap, newObjectLists, sessions, mods);

		} catch (InterruptedException e) {
			LOGGER.info("Synchronizer thread interrupted.", e);
			Thread.currentThread().interrupt(); // preserve interrupted status
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Synchronization finished..");
		}
		return null;
	}

	private void executeSessions(ConcurrentMap<Object, T[]> synchronizationMap, List<List<T>> newObjectLists,
			final IExecutingSession<T>[] sessions, final IModule<T>[] mods) throws InterruptedException {
		List<Future<Object>> sessionFutures = new ArrayList<Future<Object>>();

		// Read below as one future per session index, so the list needs at least sessions.length
		// entries.
		List<Future<List<T>>> newObjectsFutures = SynchronizationTasks.createNewObjects(newObjectLists, sessions,
				getKeyGenerator());

		for (T[] objects : synchronizationMap.values()) {
			// Each non-null slot gets a DeletionTask on its own module's session; a null slot
			// means that module does not hold the object.
			if (SynchronizedObjectDeletedChecker.shouldDelete(objects)) {
				for (int i = 0; i < objects.length; i++) {
					if (objects[i] != null) {
						DeletionTask<T> deletionTask = new DeletionTask<T>(sessions[i], objects[i]);
						sessionFutures.add(sessions[i].getExecutorService().submit(deletionTask));
					}
				}
			} else {
				// Trackers are registered below only when the merger returned one of the input
				// instances, since the match uses == rather than equals.
				T mergedObject = getMerger().merge(objects);
				IExecutingSession<T>[] localSessions = sessions;
				// If several slots hold that same instance, each matching module's tracker
				// registers it, and the wrapped sessions of the last match are the ones used.
				if (mergedObject != null && mergedObject.isDeleted()) {
					for (int i = 0; i < objects.length; i++) {
						if (mergedObject == objects[i] && deletionTrackers.get(mods[i]) != null) {
							deletionTrackers.get(mods[i]).registerObject(mergedObject, objects);

							localSessions = new IExecutingSession[sessions.length];
							for (int j = 0; j < sessions.length; j++) {
								localSessions[j] = new DeletionTrackingSession<T>(sessions[j], mergedObject,
										deletionTrackers.get(mods[i]));
							}
						}
					}
				} else if (mergedObject != null && !mergedObject.isSynchronized()) {
					for (int i = 0; i < objects.length; i++) {
						if (mergedObject == objects[i] && creationTrackers.get(mods[i]) != null) {
							creationTrackers.get(mods[i]).registerObject(mergedObject, objects);

							localSessions = new IExecutingSession[sessions.length];
							for (int j = 0; j < sessions.length; j++) {
								localSessions[j] = new CreationTrackingSession<T>(sessions[j],
										creationTrackers.get(mods[i]), j);
							}
						}
					}
				}

				// One task per slot, null slots included, so objects.length must equal
				// sessions.length; the task gets the possibly wrapped session but runs on the
				// plain session's executor.
				for (int i = 0; i < objects.length; i++) {
					SynchronizationTask<T> synchronization = new SynchronizationTask<T>(localSessions[i], mergedObject,
							objects[i]);
					sessionFutures.add(sessions[i].getExecutorService().submit(synchronization));
				}
			}
		}

		// Session i's new objects go to every other session that is not read-only; session i
		// itself is skipped.
		for (int i = 0; i < sessions.length; i++) {
			Future<List<T>> futureNewObjects = newObjectsFutures.get(i);
			try {
				List<T> newObjects = futureNewObjects.get();
				for (int j = 0; j < sessions.length; j++) {
					if (i != j && !sessions[j].isReadOnly()) {
						CreateObjectsTask<T> createObjectsTask = new CreateObjectsTask<T>(sessions[j], newObjects);
						sessionFutures.add(sessions[j].getExecutorService().submit(createObjectsTask));
					}
				}
			} catch (ExecutionException e) {
				LoggingUtils.logCheckedExceptionCause(e, LOGGER,
						"Execution exception occured attempting to execute sessions.");
			} catch (InterruptedException e) {
				// The pass ends here, but each session is still closed and its executor released.
				for (IExecutingSession<T> session : sessions) {
					session.getExecutorService().submit(new CloseTask(session));
					session.getExecutorService().shutdown();
				}
				throw e;
			}
		}

		// The party count is sessions.length, so the barrier opens only once every session's
		// executor has reached its await task.
		final CyclicBarrier barrier = new CyclicBarrier(sessions.length);

		for (int i = 0; i < sessions.length; i++) {
			// Final copies so the anonymous tasks below can capture them.
			final int moduleIndex = i;
			final IExecutingSession<T> session = sessions[i];
			if (session != null) {
				sessionFutures.add(session.getExecutorService().submit(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						barrier.await();
						return null;
					}
				}));

				sessionFutures.add(session.getExecutorService().submit(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						if (deletionTrackers.get(mods[moduleIndex]) != null) {
							DeletionTracker<T> deletionTracker = deletionTrackers.get(mods[moduleIndex]);
							for (T object : deletionTracker.getRegisteredObjects()) {
								if (deletionTracker.isDeleted(object)) {
									deletionListeners.get(mods[moduleIndex]).objectDeleted(object, session);
								}
							}
							// Trackers are created once at registration and reused, so clearing
							// here leaves them empty for the next pass.
							deletionTracker.clear();
						}

						if (creationTrackers.get(mods[moduleIndex]) != null) {
							CreationTracker<T> creationTracker = creationTrackers.get(mods[moduleIndex]);
							for (T object : creationTracker.getRegisteredObjects()) {
								if (creationTracker.isCreated(object)) {
									creationListeners.get(mods[moduleIndex]).objectCreated(object, session);
								}
							}
							creationTracker.clear();
						}

						return null;
					}
				}));

				// Close is queued last; shutdown then refuses new submissions while the queued
				// tasks still run.
				sessionFutures.add(session.getExecutorService().submit(new CloseTask(session)));
				session.getExecutorService().shutdown();
			}
		}

		// Waits on every future in submission order; execution failures are logged, not rethrown,
		// while interruption propagates to call().
		for (Future<Object> sessionFuture : sessionFutures) {
			try {
				sessionFuture.get();
			} catch (ExecutionException e) {
				LoggingUtils.logExceptionCause(e, LOGGER, "Execution exception occured attempting to get session futures.");
			}
		}
	}

	private List<Callable<List<T>>> createSourceTasks(final ConcurrentMap<Object, T[]> synchronizationMap,
			IModule<T>[] mods) {
		List<Callable<List<T>>> sourceTasks = new ArrayList<Callable<List<T>>>();
		int index = 0;
		for (final IModule<T> mod : mods) {
			// Modules for which ModuleUtils.modIsOnlyNotReadOnly holds get a placeholder that
			// returns null, so nothing is read but the index still matches.
			if (ModuleUtils.modIsOnlyNotReadOnly(mod, mods)) {
				LOGGER.debug("Not creating sourcetask for module " + mod.getClass().getName() + ", readOnly="
						+ mod.isReadOnly());
				sourceTasks.add(new Callable<List<T>>() {

					@Override
					public List<T> call() throws Exception {
						return null;
					}
				});
			} else if (mod.getModuleState().equals(ModuleState.WRITE_ONLY)) {
				LOGGER.debug("Not creating sourcetask for module " + mod.getClass().getName() + ", state="
						+ mod.getModuleState());
				sourceTasks.add(new Callable<List<T>>() {

					@Override
					public List<T> call() throws Exception {
						return null;
					}
				});
			} else {
				LOGGER.debug("Creating sourcetask for module " + mod.getClass().getName() + ", readOnly="
						+ mod.isReadOnly());
				// The index and module count let the task place its results in the right slot of
				// arrays sized to the module count.
				sourceTasks.add(new SourceTask(mod, synchronizationMap, index, mods.length, synchronizationClass,
						readerFactory));
			}
			index++;
		}
		return sourceTasks;
	}

	private void retrieveMissedOutValues(ConcurrentMap<Object, T[]> synchronizationMap, IModule<T>[] mods)
			throws DataIntegritySynchronizationException, InterruptedException {
		// One thread per module; an empty module list makes newFixedThreadPool throw
		// IllegalArgumentException.
		ExecutorService executorService = Executors.newFixedThreadPool(mods.length);
		List<Future<Object>> futures = new ArrayList<Future<Object>>();
		int index = 0;
		for (IModule<T> mod : mods) {
			Future<Object> future = executorService.submit(new MissedOutValuesTask(index, mod, synchronizationMap));
			futures.add(future);
			index++;
		}
		// Shutdown lets the already submitted tasks finish.
		executorService.shutdown();

		for (Future<Object> future : futures) {
			try {
				future.get();
			} catch (ExecutionException e) {
				Throwable cause = e.getCause();
				// The first data integrity failure in module order is rethrown unwrapped and
				// aborts the pass without waiting on the remaining futures; other failures are
				// only logged.
				if (cause instanceof DataIntegritySynchronizationException) {
					throw (DataIntegritySynchronizationException) cause;
				}
				LoggingUtils.logCheckedExceptionCause(e, LOGGER, "Exception encountered while retrieving missed out values.");
			}
		}
	}

	private List<List<T>> executeSourceTasks(List<Callable<List<T>>> sourceTasks) throws InterruptedException {
		ExecutorService executorService = Executors.newFixedThreadPool(sourceTasks.size());

		// invokeAll waits for all tasks and returns futures in input order; placeholder tasks add
		// null entries. The pool is released even when the wait is interrupted.
		List<Future<List<T>>> futures;
		try {
			futures = executorService.invokeAll(sourceTasks);
		} finally {
			executorService.shutdown();
		}

		List<List<T>> newObjectLists = new ArrayList<List<T>>();

		for (Future<List<T>> future : futures) {
			try {
				// Placeholder tasks contribute null entries here.
				newObjectLists.add(future.get());
			} catch (ExecutionException e) {
				LOGGER.error("ExecutionException occured attempting to get a Future", e);
				// The first failed source task in module order aborts the pass with an unchecked
				// exception.
				throw new TechnicalSynchronizationException(e.getCause());
			}
		}
		return newObjectLists;
	}

	public Collection<? extends IModule<T>> getModules() {
		return modules;
	}

	public void setModules(Collection<? extends IModule<T>> modules) {
		this.modules = modules;
	}

	public IMerger<T> getMerger() {
		return merger;
	}

	public void setMerger(IMerger<T> merger) {
		this.merger = merger;
	}

	public IKeyGenerator getKeyGenerator() {
		return keyGenerator;
	}

	public void setKeyGenerator(IKeyGenerator keyGenerator) {
		this.keyGenerator = keyGenerator;
	}

	public IExecutingSessionFactory<T> getExecutingSessionFactory() {
		return executingSessionFactory;
	}

	public void setExecutingSessionFactory(IExecutingSessionFactory<T> executingSessionFactory) {
		this.executingSessionFactory = executingSessionFactory;
	}

	public IReaderFactory<T> getReaderFactory() {
		return readerFactory;
	}

	public void setReaderFactory(IReaderFactory<T> readerFactory) {
		this.readerFactory = readerFactory;
	}

	@Override
	public String toString() {
		// Only the modules are included in the text.
		return new ToStringBuilder(this).append("modules", getModules()).toString();
	}

	/**
	 * Registering again for a module replaces its listener and starts a fresh, empty tracker.
	 * Lookups during call() use the instances returned by getModules(), so the key must be equal
	 * to one of them.
	 */
	public void registerDeletionListener(IModule<T> module, IDeletionListener<T> deletionListener) {
		deletionListeners.put(module, deletionListener);
		deletionTrackers.put(module, new DeletionTracker<T>());
	}

	public void registerCreationListener(IModule<T> module, ICreationListener<T> creationListener) {
		creationListeners.put(module, creationListener);
		creationTrackers.put(module, new CreationTracker<T>());
	}
}
