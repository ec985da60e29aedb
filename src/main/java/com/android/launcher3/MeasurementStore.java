package com.android.launcher3;

/**
 * The measurement service's data store; it must be initialized before use.
 */
public final class MeasurementStore {
    public boolean initialized;

    public void checkInitialized() {
        // Fails until the owner has set initialized to true.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
