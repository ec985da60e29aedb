package com.android.launcher3;

/**
 * The store of measurement bundles.
 */
public final class UploadStore extends UploadComponent {
    /**
     * Counts toward initializedCount only after initialize() is called.
     */
    public UploadStore(ConsentManager manager) {
        super(manager);
    }
}
