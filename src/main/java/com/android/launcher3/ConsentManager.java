package com.android.launcher3;

import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the consent of each app and the upload components of the measurement service.
 */
public final class ConsentManager {
    public final MeasurementService service;
    public final ConsentStateStore settings;
    public final UploadListener uploadListener;
    /**
     * Keyed by package name. Storing again replaces the earlier consent.
     */
    private final Map<String, ConsentSettings> consents = new HashMap<>();
    /**
     * Requests are appended in arrival order.
     */
    private final List<ConsentRequest> pending = new ArrayList<>();
    private final MeasurementDatabase database = new MeasurementDatabase();
    public UploadQueue queue;
    public UploadStore store;
    public UploadScheduler scheduler;
    public UploadNetwork network;
    public UploadConfig config;
    public UploadSession session;
    public int initializedCount;
    public final int expectedCount = 5;
    public boolean initialized;

    public ConsentManager(MeasurementService service, SharedPreferences prefs, UploadListener uploadListener) {
        this.service = service;
        this.settings = new ConsentStateStore(prefs);
        this.uploadListener = uploadListener;
    }

    /**
     * The service's log is made with the service, so there is nothing left to set up.
     */
    public void ensureLogger() {
    }

    /**
     * Throws until initialized is true, so calls made before setup fail here.
     */
    public void init() {
        if (!initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public void prepare() {
        // The worker thread is checked before the initialized state.
        service.getWorker().checkOnThread();
        init();
    }

    public MeasurementDatabase getDatabase() {
        return database;
    }

    /**
     * Synchronized with storeConsent. Returns null for a package with no stored consent.
     */
    public synchronized ConsentSettings getConsent(String packageName) {
        return consents.get(packageName);
    }

    public synchronized void storeConsent(String packageName, ConsentSettings consent) {
        // Replaces any earlier consent for the package, under the same lock as getConsent.
        consents.put(packageName, consent);
    }

    /**
     * Consents are kept in memory only, so there is nothing to read back.
     */
    public void loadConsent() {
    }

    public synchronized void requestConsent(ConsentRequest request) {
        // Synchronized like the consent map, so requests from several threads are all kept.
        pending.add(request);
    }

    /**
     * Nothing registers for consent changes, so no one is told.
     */
    public void notifyConsentChanged(ConsentRequest request) {
    }

    /**
     * Nothing registers to hear that the manager is set up, so no one is told.
     */
    public void onInitialized() {
    }
}
