/*
 * Builds the manager's upload components in a fixed order, calling the worker's checkOnThread
 * before component setup and again before the database step. Each component is initialized before
 * being stored on the manager, so each later constructor already sees the earlier ones on it.
 * Afterwards the initialized flag is raised, the database opened, a first-run time stored if none
 * exists, and onInitialized called last.
 */
package com.android.launcher3;

import com.google.android.gms.common.util.DefaultClock;
import java.util.Objects;

public final class ComponentSetupTask implements Runnable {
    public final ConsentManager manager;
    public final TaskCallback callback;

    public ComponentSetupTask(ConsentManager manager, TaskCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.service.getWorker().checkOnThread();
        // Create and initialize each upload component in turn
        UploadQueue uploadQueue = new UploadQueue(manager);
        uploadQueue.initialize();
        manager.queue = uploadQueue;
        manager.service.registry.activeListener = manager.uploadListener;
        UploadStore uploadStore = new UploadStore(manager);
        uploadStore.initialize();
        manager.store = uploadStore;
        UploadScheduler uploadScheduler = new UploadScheduler(manager);
        uploadScheduler.initialize();
        manager.scheduler = uploadScheduler;
        UploadNetwork uploadNetwork = new UploadNetwork(manager);
        uploadNetwork.initialize();
        manager.network = uploadNetwork;
        UploadConfig uploadConfig = new UploadConfig(manager);
        uploadConfig.initialize();
        manager.config = uploadConfig;
        manager.session = new UploadSession(manager);
        // A count mismatch is only logged; setup still continues and marks the manager
        // initialized.
        if (manager.initializedCount != manager.expectedCount) {
            manager.service.getLog().error.log("Not all upload components initialized", manager.initializedCount, manager.expectedCount);
        }
        manager.initialized = true;
        manager.service.getWorker().checkOnThread();
        manager.getDatabase().ensureOpen();
        // Zero means no first-run time was stored, so it is written once and left unchanged on
        // later runs.
        if (manager.service.getPreferences().firstRunTime.get() == 0) {
            // Store the current time when none has been stored yet
            LongPreference firstRunTime = manager.service.getPreferences().firstRunTime;
            // Throws if the clock is null or not a DefaultClock; the time itself comes from
            // System.currentTimeMillis.
            Objects.requireNonNull((DefaultClock) manager.service.clock);
            firstRunTime.set(System.currentTimeMillis());
        }
        manager.onInitialized();
    }
}
