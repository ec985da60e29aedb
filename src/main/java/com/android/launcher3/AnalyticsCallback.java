package com.android.launcher3;

/**
 * Receives the result of an analytics task, or null.
 */
public interface AnalyticsCallback {
    /**
     * The result may be null, so check it before use.
     */
    void onComplete(Object result);
}
