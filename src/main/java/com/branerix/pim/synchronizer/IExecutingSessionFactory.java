package com.branerix.pim.synchronizer;

/**
 * Creates an array of {@link ISession} objects from the module array
 *
 * @param <T> the target type
 */
public interface IExecutingSessionFactory<T> {

	/**
	 * Creates an array of {@link ISession} objects from the module array, any modules
	 * without a target will result in a null session
	 *
	 * @param mods the module array to create the sessions for
	 * @return the session array
	 */
	public IExecutingSession<T>[] createSessions(IModule<T>[] mods);
}
