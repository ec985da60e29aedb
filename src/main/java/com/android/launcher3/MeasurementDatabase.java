package com.android.launcher3;

/**
 * The upload database of a ConsentManager; it is opened once.
 */
public final class MeasurementDatabase {
    public boolean open;

    /**
     * Synchronized so other threads see the flag; a second call changes nothing.
     */
    public synchronized void ensureOpen() {
        open = true;
    }
}
