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
    public final Map<String, ConsentSettings> consents = new HashMap<>();
    public final List<ConsentRequest> pending = new ArrayList<>();
    public final List<ConsentListener> listeners = new ArrayList<>();
    public final MeasurementDatabase database = new MeasurementDatabase();
    public UploadQueue queue;
    public UploadStore store;
    public UploadScheduler scheduler;
    public UploadNetwork network;
    public UploadConfig config;
    public UploadSession session;
    public int initializedCount;
    public final int expectedCount = 5;
    public boolean initialized;
    public boolean loggerReady;

    public ConsentManager(MeasurementService service, SharedPreferences prefs, UploadListener uploadListener) {
        this.service = service;
        this.settings = new ConsentStateStore(prefs);
        this.uploadListener = uploadListener;
    }

    public void ensureLogger() {
        loggerReady = true;
    }

    public void init() {
        if (!initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public void prepare() {
        service.getWorker().checkOnThread();
        init();
    }

    public MeasurementDatabase getDatabase() {
        return database;
    }

    public synchronized ConsentSettings getConsent(String packageName) {
        return consents.get(packageName);
    }

    public synchronized void storeConsent(String packageName, ConsentSettings consent) {
        consents.put(packageName, consent);
        settings.getState().putString("consent:" + packageName, consent.toString());
    }

    /**
     * Reads the consents stored by storeConsent back into memory.
     */
    public synchronized void loadConsent() {
        for (Map.Entry<String, ?> entry : settings.prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("consent:") && entry.getValue() instanceof String) {
                consents.put(entry.getKey().substring(8), ConsentSettings.fromData((String) entry.getValue()));
            }
        }
    }

    public synchronized void requestConsent(ConsentRequest request) {
        pending.add(request);
    }

    public void notifyConsentChanged(ConsentRequest request) {
        for (ConsentListener listener : listeners) {
            listener.onConsentChanged(request);
        }
    }

    public void onInitialized() {
        for (ConsentListener listener : listeners) {
            listener.onInitialized();
        }
    }

    /**
     * Told when the manager is set up and when an app's consent changes.
     */
    public interface ConsentListener {
        void onInitialized();

        void onConsentChanged(ConsentRequest request);
    }
}
