/*
 * Supplies a new push notifier for each batch of pushed changes. Creating one can fail with a data
 * integrity error.
 */
package com.branerix.pim.synchronizer;

public interface INotificationListener<T> {

	public IPushNotifier<T> createNotifier() throws DataIntegritySynchronizationException;
}
