/*
 * Creates and holds the parts that measurement code reaches through a single object. Only the
 * worker and the preferences depend on the constructor's arguments: the thread that counts as the
 * worker, and the store the values are kept in. Every other part is made when the field is
 * initialized.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * The measurement service a ConsentManager belongs to: its worker thread, logs, preferences,
 * configuration, store and clock.
 */
public final class MeasurementService {
    public final Worker worker;
    public final ListenerSlot registry = new ListenerSlot();
    public final MeasurementLog log = new MeasurementLog("Measurement");
    public final MeasurementPreferences preferences;
    public final MeasurementConfig config = new MeasurementConfig();
    public final MeasurementStore store = new MeasurementStore();
    public final Clock clock = DefaultClock.getInstance();

    public MeasurementService(Thread workerThread, SharedPreferences prefs) {
        this.worker = new Worker(workerThread);
        this.preferences = new MeasurementPreferences(prefs);
    }

    public Worker getWorker() {
        return worker;
    }

    public MeasurementLog getLog() {
        return log;
    }

    /**
     * Returns the same log as getLog, so both names reach one logger.
     */
    public MeasurementLog getLogger() {
        return log;
    }

    public MeasurementPreferences getPreferences() {
        return preferences;
    }

    public MeasurementStore getStore() {
        return store;
    }

    /**
     * The service's worker thread.
     */
    public static final class Worker {
        public final Thread thread;

        public Worker(Thread thread) {
            this.thread = thread;
        }

        /**
         * Compares identity with the thread given at construction; a call from any other thread
         * gets an IllegalStateException.
         */
        public void checkOnThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    /**
     * Holds the listener that upload events go to.
     */
    public static final class ListenerSlot {
        /**
         * The field is volatile, so a listener set on one thread is seen by readers on other
         * threads without a lock.
         */
        public volatile UploadListener activeListener;
    }
}
