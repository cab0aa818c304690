package com.branerix.pim.synchronizer.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * The close task being submitted to an {@link java.util.concurrent.ExecutorService} to close a given
 * {@link Closeable}.
 */
public class CloseTask implements Callable<Object> {
    private static final Logger LOGGER = Logger.getLogger(CloseTask.class);

    private final Closeable closeable;

    /**
     * Constructor.
     * 
     * @param closeable
     *            the closable which will be closed by this task.
     */
    public CloseTask(Closeable closeable) {
        this.closeable = closeable;
    }

    @Override
    public Object call() throws IOException {
        // An IOException from close propagates to the caller, or is held in the Future when the
        // task is submitted. The debug line runs only after a successful close.
        closeable.close();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Closable now closed.");
        }
        return null;
    }
}
