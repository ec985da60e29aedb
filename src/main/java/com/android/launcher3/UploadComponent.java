package com.android.launcher3;

/**
 * A part of the upload machinery of a ConsentManager; initialize() counts it as ready.
 */
public abstract class UploadComponent {
    public final ConsentManager manager;
    public boolean initialized;

    public UploadComponent(ConsentManager manager) {
        this.manager = manager;
    }

    /**
     * Each component counts toward the manager's initializedCount once; a second call throws
     * instead of counting again.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
        manager.initializedCount++;
    }
}
