/*
 * Runnable that initializes the host's consent manager, commits its settings state, loads stored
 * consent and then requests consent with the captured request.
 */
package com.android.launcher3;

import com.google.android.gms.common.internal.Preconditions;

public final class ViewStateRunnable implements Runnable {
    public final ConsentHost owner;
    public final ConsentRequest snapshot;

    public ViewStateRunnable(ConsentHost consentHost, ConsentRequest consentRequest) {
        this.owner = consentHost;
        this.snapshot = consentRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConsentHost consentHost = this.owner;
        ConsentRequest consentRequest = this.snapshot;
        consentHost.manager.init();
        ConsentManager consentManager = consentHost.manager;
        consentManager.settings.getState().commit();
        consentManager.loadConsent();
        // This check throws before requestConsent when the request data is empty, so no request is
        // made.
        Preconditions.checkNotEmpty(consentRequest.data);
        consentManager.requestConsent(consentRequest);
    }
}
