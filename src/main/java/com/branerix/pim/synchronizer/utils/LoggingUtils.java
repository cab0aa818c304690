package com.branerix.pim.synchronizer.utils;

import org.apache.log4j.Logger;

/**
 * This class helps to log errors: Errors are rethrown, everything else is logged.
 *
 */
public class LoggingUtils {

    /**
     * Log the given Throwable whose cause must be present (if there is no cause, throw an IllegalArgumentException).
     * If the cause is an Error, that Error is thrown instead.
     *
     * @param t
     *            the Throwable which will be logged, unless its cause is an Error, in which case that Error will be
     *            thrown
     * @param logger
     *            the Logger to use for logging
     * @param message
     *            the error logging message
     */
    public static void logExceptionCause(Throwable t, Logger logger, String message) {
        // The null-cause check comes first, so a cause-less throwable fails with
        // IllegalArgumentException even when it is itself an Error. A null t throws
        // NullPointerException here.
        final Throwable cause = t.getCause();
        if (cause == null) {
            throw new IllegalArgumentException("Exception has no cause to log", t);
        }

        if (cause instanceof Error) {
            throw (Error) cause;
        }

        // The wrapper t is logged rather than its cause, so the log keeps both stack traces
        // through the cause chain.
        logger.error(message, t);
    }

    /**
     * Log the given Throwable whose cause must be present (if there is no cause, throw an IllegalArgumentException),
     * unless the cause is a RuntimeException or an Error, in which case that cause is thrown.
     *
     * @param t
     *            the Throwable which will be logged, unless its cause is a RuntimeException or an Error, in which case
     *            that cause will be thrown
     * @param logger
     *            the Logger to use for logging
     * @param message
     *            the error logging message
     */
    public static void logCheckedExceptionCause(Throwable t, Logger logger, String message) {
        final Throwable cause = t.getCause();
        if (cause == null) {
            throw new IllegalArgumentException("Exception has no cause to log", t);
        }

        // Unchecked causes are rethrown unwrapped, so only a checked cause reaches the log.
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }

        if (cause instanceof Error) {
            throw (Error) cause;
        }

        logger.error(message, t);
    }

    /**
     * Log the given Throwable unless it is a RuntimeException or an Error, in which case it is thrown.
     *
     * @param t
     *            the Throwable which will be logged if it is neither a RuntimeException nor an Error, or if not, then
     *            it will be thrown
     * @param logger
     *            the Logger to use for logging
     * @param message
     *            the error logging message
     */
    public static void logCheckedException(Throwable t, Logger logger, String message) {
        // Unlike the two methods above, this tests t itself, not its cause.
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }

        if (t instanceof Error) {
            throw (Error) t;
        }

        logger.error(message, t);
    }

    /**
     * Log the given Throwable unless it is an Error, in which case it is thrown.
     *
     * @param t
     *            the Throwable which will be logged if it is not an Error, or if not, then it will be thrown
     * @param logger
     *            the Logger to use for logging
     * @param message
     *            the error logging message
     */
    public static void logException(Throwable t, Logger logger, String message) {
        if (t instanceof Error) {
            throw (Error) t;
        }

        // Any throwable that is not an Error, checked or unchecked, is logged and not rethrown.
        logger.error(message, t);
    }
}
