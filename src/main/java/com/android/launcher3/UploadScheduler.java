package com.android.launcher3;

/**
 * Schedules the next upload.
 */
public final class UploadScheduler extends UploadComponent {
    /**
     * Counts toward the manager's initializedCount only once initialized.
     */
    public UploadScheduler(ConsentManager manager) {
        super(manager);
    }
}
