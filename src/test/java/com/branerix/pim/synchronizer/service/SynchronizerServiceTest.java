/*
 * Drives the service with a callable pass and uses latches to check its scheduling. Repeated
 * passes survive a failing first pass and stop when asked, and one immediate pass can be run. A
 * running pass is interrupted only when the stop asks for it. The multi-service forwards each call
 * to its services in order.
 */
package com.branerix.pim.synchronizer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SynchronizerServiceTest {

	@Test
	void scheduledPassesGoOnAfterAFailureUntilStopped() throws Exception {
		// The first pass throws; the latch reaching zero after three passes shows that the later
		// passes still ran.
		AtomicInteger passes = new AtomicInteger();
		CountDownLatch threePasses = new CountDownLatch(3);
		SynchronizerService service = new SynchronizerService(() -> {
			int pass = passes.incrementAndGet();
			threePasses.countDown();
			if (pass == 1) {
				throw new IllegalStateException("the first pass fails");
			}
			return null;
		});
		service.startScheduledSynchronizer(10, TimeUnit.MILLISECONDS);
		assertTrue(threePasses.await(5, TimeUnit.SECONDS));
		// A pass may still be under way when the stop is called, so the count is taken after a
		// short wait and must not grow over the next 100 ms.
		service.stopSynchronizer(false);
		Thread.sleep(50);
		int stopped = passes.get();
		Thread.sleep(100);
		assertEquals(stopped, passes.get());
	}

	@Test
	void runsOnePassNow() throws Exception {
		CountDownLatch pass = new CountDownLatch(1);
		new SynchronizerService(() -> {
			pass.countDown();
			return null;
		}).startSynchronization();
		assertTrue(pass.await(5, TimeUnit.SECONDS));
	}

	@Test
	void stopInterruptsARunningPassOnlyWhenAsked() throws Exception {
		// The same scenario runs without and with abort; the first pass starts at once, and the
		// one-hour delay keeps a second one from starting.
		for (boolean mayAbortIfRunning : new boolean[] { false, true }) {
			CountDownLatch running = new CountDownLatch(1);
			CountDownLatch ended = new CountDownLatch(1);
			AtomicBoolean interrupted = new AtomicBoolean();
			SynchronizerService service = new SynchronizerService(() -> {
				running.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					interrupted.set(true);
				}
				ended.countDown();
				return null;
			});
			service.startScheduledSynchronizer(1, TimeUnit.HOURS);
			running.await();
			// The pass ends in both cases, either after its full sleep or cut short by the
			// interrupt, which is what the flag records.
			service.stopSynchronizer(mayAbortIfRunning);
			assertTrue(ended.await(5, TimeUnit.SECONDS));
			assertEquals(mayAbortIfRunning, interrupted.get());
		}
	}

	@Test
	void multiServiceForwardsEveryCallToEachSynchronizer() {
		List<String> calls = new ArrayList<String>();
		class Recording implements ISynchronizer {
			private final String name;

			Recording(String name) {
				this.name = name;
			}

			@Override
			public void startScheduledSynchronizer(long delay, TimeUnit timeUnit) {
				calls.add(name + " every " + delay + " " + timeUnit);
			}

			@Override
			public void stopSynchronizer(boolean mayAbortIfRunning) {
				calls.add(name + " stop " + mayAbortIfRunning);
			}

			@Override
			public void startSynchronization() {
				calls.add(name + " now");
			}
		}
		// For each method, the calls reach the services in the order they were given.
		ISynchronizer service = new MultiSynchronizerService(new Recording("a"), new Recording("b"));
		service.startScheduledSynchronizer(5, TimeUnit.SECONDS);
		service.startSynchronization();
		service.stopSynchronizer(true);
		assertEquals(List.of("a every 5 SECONDS", "b every 5 SECONDS", "a now", "b now", "a stop true", "b stop true"), calls);
	}
}
