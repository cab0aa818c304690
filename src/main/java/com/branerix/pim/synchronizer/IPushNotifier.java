/*
 * Receives pushed objects one at a time and is closed to end a batch; DelayingNotificationListener
 * starts its replay when the notifier closes.
 */
package com.branerix.pim.synchronizer;

import java.io.Closeable;

public interface IPushNotifier<T> extends Closeable {

	public void synchronize(T object);
}
