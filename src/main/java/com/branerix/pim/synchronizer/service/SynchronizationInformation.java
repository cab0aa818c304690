/*
 * Immutable snapshot of a synchronizer's state: its delay and whether it is running and scheduled.
 * The delay's time unit is not recorded.
 */
package com.branerix.pim.synchronizer.service;

public class SynchronizationInformation {
	private final long delay;
	private final boolean running;
	private final boolean scheduled;
	
	public SynchronizationInformation(long delay, boolean running, boolean scheduled){
		this.delay = delay;
		this.running = running;
		this.scheduled = scheduled;
	}

	public long getDelay() {
		return delay;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isScheduled() {
		return scheduled;
	}
}
