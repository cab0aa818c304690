package com.branerix.pim.synchronizer.service;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.ResourceConfigurationRetriever;
import com.branerix.pim.synchronizer.config.SynchronizationType;
import com.branerix.pim.synchronizer.utils.LoggingUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Runs a synchronizer's passes one at a time on its own thread.
 */
public class SynchronizerService implements ISynchronizer {

	private static final Logger LOGGER = Logger.getLogger(SynchronizerService.class);

	private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
	private final Callable<?> synchronizer;
	private ScheduledFuture<?> schedule;

	public SynchronizerService(Callable<?> synchronizer) {
		this.synchronizer = synchronizer;
	}

	/**
	 * Runs a pass now, then each time the delay has passed since the previous pass ended.
	 */
	@Override
	public void startScheduledSynchronizer(long delay, TimeUnit timeUnit) {
		schedule = executorService.scheduleWithFixedDelay(this::synchronize, 0, delay, timeUnit);
	}

	@Override
	public void startSynchronization() {
		executorService.submit(this::synchronize);
	}

	@Override
	public void stopSynchronizer(boolean mayAbortIfRunning) {
		if (schedule != null) {
			schedule.cancel(mayAbortIfRunning);
		}
	}

	/**
	 * A failed pass is logged, so that the schedule goes on.
	 */
	private void synchronize() {
		try {
			synchronizer.call();
		} catch (Exception e) {
			LoggingUtils.logException(e, LOGGER, "Synchronization pass failed");
		}
	}

	/**
	 * Starts one scheduled synchronizer per synchronization type of configuration.xml, each with
	 * the type's schedule in seconds.
	 */
	public static void main(String[] args) throws Exception {
		for (SynchronizationType<ISynchronizable> type : new ResourceConfigurationRetriever().getConfiguration().getSynchronizationTypes()) {
			Callable<?> synchronizer = SynchronizationFactory.getInstance().createSynchronizer(type.getType());
			new SynchronizerService(synchronizer).startScheduledSynchronizer(Long.parseLong(type.getSchedule()), TimeUnit.SECONDS);
			LOGGER.info("Synchronizing " + type.getName() + " every " + type.getSchedule() + " seconds");
		}
	}
}
