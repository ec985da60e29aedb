/*
 * Saves one package's consent settings through the host's manager when the consent flag is
 * enabled, and sends a change notification only when the new settings count as an update over the
 * stored ones.
 */
package com.android.launcher3;

import java.util.Objects;

public final class ConsentSaveTask implements Runnable {
    public final ConsentHost host;
    public final ConsentRequest request;

    public ConsentSaveTask(ConsentHost host, ConsentRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public final void run() {
        // This runs before the flag check, so it happens even when the feature is switched off.
        host.manager.ensureLogger();
        ConsentManager manager = host.manager;
        ConsentRequest request = this.request;
        Objects.requireNonNull(manager);
        ThreadGuard.check();
        // Only store the consent when the feature is switched on
        if (manager.service.config.isEnabled(null,
                Flags.CONSENT_ENABLED)) {
            manager.service.getStore().checkInitialized();
            manager.prepare();
            Checks.checkNotEmpty(request.packageName);
            ConsentSettings settings = ConsentSettings.fromData(request.consentData);
            // The old settings must be read before storeConsent overwrites them, or the update
            // check below would compare against the new value.
            ConsentSettings previous = manager.getConsent(request.packageName);
            manager.service.getLogger().debug
                    .log("Setting consent, package, consent",
                    request.packageName, settings);
            manager.storeConsent(request.packageName,
                    settings);
            if (settings.isUpdateFrom(previous)) {
                manager.notifyConsentChanged(request);
            }
        }
    }
}
