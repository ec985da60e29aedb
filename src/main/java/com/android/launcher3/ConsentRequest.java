package com.android.launcher3;

/**
 * A request to set an app's consent: the package, the encoded consent and the request data.
 */
public final class ConsentRequest {
    public final String packageName;
    public final String consentData;
    public final String data;

    /**
     * Nothing here checks the values, so any of them may be null.
     */
    public ConsentRequest(String packageName, String consentData, String data) {
        this.packageName = packageName;
        this.consentData = consentData;
        this.data = data;
    }
}
