/*
 * Runnable that reads a string setting for the client's current profile and publishes it through a
 * shared AtomicReference. The caller must wait on that same AtomicReference, since the read and
 * the notify both happen while holding its monitor.
 */
package com.android.launcher3;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SettingReadTask implements Runnable {
    public final FlagRepository repository;
    public final AtomicReference resultHolder;

    public SettingReadTask(FlagRepository repository, AtomicReference atomicReference) {
        this.repository = repository;
        this.resultHolder = atomicReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Holding the holder's monitor is required for notify and keeps the caller's wait from
        // missing the wake-up.
        synchronized (this.resultHolder) {
            try {
                AtomicReference atomicReference = this.resultHolder;
                ServiceClient client = this.repository.client;
                ConfigProvider settings = client.settings;
                String key = client.getProfile().getKey();
                ValueHolder<String> stringSetting = CommonKeys.stringSetting;
                Objects.requireNonNull(settings);
                // With no profile key, null is passed to the setting's get instead of an override
                // lookup.
                atomicReference.set((String) stringSetting.get(key == null ? null
                        : settings.overrides.lookup(key, stringSetting.key)));
            } finally {
                // Wake up the thread waiting for the result.
                this.resultHolder.notify();
            }
        }
    }
}
