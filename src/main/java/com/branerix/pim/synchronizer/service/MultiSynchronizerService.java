/*
 * Forwards each ISynchronizer call to a fixed set of synchronizers, in the order given to the
 * constructor. No exception is caught, so if one synchronizer throws, the ones after it are not
 * called. With no synchronizers, every call does nothing.
 */
package com.branerix.pim.synchronizer.service;

import java.util.concurrent.TimeUnit;

public class MultiSynchronizerService implements ISynchronizer {
	private final ISynchronizer[] synchronizers;
	
	public MultiSynchronizerService(ISynchronizer ... synchronizers ){
		this.synchronizers = synchronizers;
	}

	@Override
	public void startScheduledSynchronizer(long delay, TimeUnit timeUnit) {
		for(ISynchronizer synchronizer : synchronizers){
			synchronizer.startScheduledSynchronizer(delay, timeUnit); 
		}
	}
	
	@Override
	public void startSynchronization() {
		for(ISynchronizer synchronizer : synchronizers){
			synchronizer.startSynchronization(); 
		}
	}
	
	@Override
	public void stopSynchronizer(boolean mayAbortIfRunning) {
		for(ISynchronizer synchronizer : synchronizers){
			synchronizer.stopSynchronizer(mayAbortIfRunning); 
		}		
	}


}
