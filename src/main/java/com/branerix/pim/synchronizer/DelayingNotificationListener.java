/*
 * Wraps a notification listener so that pushed objects are buffered until the notifier is closed.
 * They are then replayed on the executor service through a new notifier obtained from the wrapped
 * listener. The replay therefore runs off the caller's thread, and close returns as soon as the
 * task is submitted, without waiting for it.
 */
package com.branerix.pim.synchronizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class DelayingNotificationListener<T> implements INotificationListener<T> {

	private final ExecutorService executorService;
	private final INotificationListener<T> notificationListener;
	
	public DelayingNotificationListener(ExecutorService executorService, INotificationListener<T> notificationListener) {
		this.executorService = executorService;
		this.notificationListener = notificationListener;
	}
	
	public IPushNotifier<T> createNotifier() {
		return new IPushNotifier<T>() {

			// Each notifier returned by createNotifier has its own buffer, kept in arrival order
			// and replayed in that order.
			private final List<T> objects = new ArrayList<T>();
			
			public void synchronize(T object) {
				objects.add(object);
			}
			
			public void close() throws IOException {
				try {
					executorService.submit(new Callable<Object>() {
	
						// The wrapped notifier is created and closed inside the task, and the
						// returned Future is ignored. Failures here never reach the caller of
						// close.
						public Object call() throws Exception {
							IPushNotifier<T> notifier = notificationListener.createNotifier();
							
							for(T object : objects) {
								notifier.synchronize(object);
							}
							notifier.close();
							return null;
						}
					});
				} catch(RejectedExecutionException ex) {
					// The executor no longer accepts tasks; the buffered objects are dropped
				}
			}
		};
	}

}
