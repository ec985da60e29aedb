package com.android.launcher3;

/**
 * The queue of measurement bundles waiting for upload.
 */
public final class UploadQueue extends UploadComponent {
    /**
     * Counts toward initializedCount only after its initialize() call.
     */
    public UploadQueue(ConsentManager manager) {
        super(manager);
    }
}
