package com.branerix.pim.synchronizer;

/**
 * Opens a session per module. PushNotifier calls this once for every module in its list.
 */
public interface ISessionFactory<T> {

	/**
	 * 
	 * @param module
	 * @return an {@link ISession}. The session may proxied if the {@link ISession} belongs to a decorated {@link ITarget}
	 * @throws DataIntegritySynchronizationException
	 */
	public ISession<T> createSession(IModule<T> module) throws DataIntegritySynchronizationException;

}
