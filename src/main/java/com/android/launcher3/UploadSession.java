package com.android.launcher3;

/**
 * The current upload session of a ConsentManager.
 */
public final class UploadSession {
    public final ConsentManager manager;
    public final long startTime;

    public UploadSession(ConsentManager manager) {
        this.manager = manager;
        this.startTime = System.currentTimeMillis();
    }
}
