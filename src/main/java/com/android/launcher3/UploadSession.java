package com.android.launcher3;

/**
 * The current upload session of a ConsentManager.
 */
public final class UploadSession {
    public final ConsentManager manager;

    /**
     * Not an UploadComponent, so it never counts toward initializedCount.
     */
    public UploadSession(ConsentManager manager) {
        this.manager = manager;
    }
}
