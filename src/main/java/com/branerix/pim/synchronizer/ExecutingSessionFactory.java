package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.utils.CloseTask;

import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * Creates an array of {@link ExecutingSession} objects from the {@link ISessionFactory} injected
 *
 * @param <T> the target type
 */
public class ExecutingSessionFactory<T> implements IExecutingSessionFactory<T> {

	private static final Logger LOGGER = Logger.getLogger(ExecutingSessionFactory.class);
	
	private final ISessionFactory<T> sessionFactory;
	
	public ExecutingSessionFactory(ISessionFactory<T> sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public IExecutingSession<T>[] createSessions(IModule<T>[] mods) {
		// Slots for modules without a target stay null, so session indexes line up with module
		// indexes.
		IExecutingSession<T>[] sessions = new IExecutingSession[mods.length];
		
		for(int i = 0; i < mods.length; i++) {
			if(mods[i].getTarget() != null) {
				try {
					ISession<T> session = sessionFactory.createSession(mods[i]);
					// Each session gets its own single-thread executor, so tasks submitted for one
					// session run one at a time in submission order.
					sessions[i] = new ExecutingSession<T>(session, Executors.newSingleThreadExecutor());
				} catch(Exception e) {
					LOGGER.error("Exception occured attempting to create session for module " + mods[i].getClass(), e);
					// The first failure aborts the whole array, once the sessions already created
					// are closed and their executors released.
					for (IExecutingSession<T> created : sessions) {
						if (created != null) {
							created.getExecutorService().submit(new CloseTask(created));
							created.getExecutorService().shutdown();
						}
					}
					throw new TechnicalSynchronizationException(e);
				}
			}
		}
		return sessions;
	}
}
