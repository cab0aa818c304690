/*
 * Declares scheduling, direct starting and stopping of a synchronizer, with an optional abort of a
 * running one.
 */
package com.branerix.pim.synchronizer.service;

import java.util.concurrent.TimeUnit;

public interface ISynchronizer {
	public void startScheduledSynchronizer(long delay, TimeUnit timeUnit) ;
	public void stopSynchronizer(boolean mayAbortIfRunning);
	public void startSynchronization();
}
