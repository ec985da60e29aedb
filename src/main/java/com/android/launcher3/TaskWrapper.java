package com.android.launcher3;

import com.google.android.gms.common.util.Clock;

/**
 * Runs analytics tasks: owner is its clock, and catchErrors is set once it has failed for good,
 * after which tasks only finish.
 */
public final class TaskWrapper {
    public final Clock owner;
    public final EventLogger eventLogger;
    /**
     * Volatile so that a set made on one thread is seen on the others; nothing here ever clears
     * it.
     */
    public volatile boolean catchErrors;

    public TaskWrapper(Clock owner, EventLogger eventLogger) {
        this.owner = owner;
        this.eventLogger = eventLogger;
    }

    /**
     * A fatal error, or any when errors are to be caught, stops later tasks.
     */
    public void handleError(Exception error, boolean fatal, boolean catchErrors) {
        if (fatal || catchErrors) {
            this.catchErrors = true;
        }
    }

    /**
     * Makes the ids of logged events.
     */
    public static final class EventLogger {
        private long nextId;

        /**
         * Synchronized, so each id is handed out once, counting up from 0; the callback runs while
         * the lock is held.
         */
        public synchronized void generateEventId(AnalyticsCallback callback) {
            callback.onComplete(nextId++);
        }
    }
}
