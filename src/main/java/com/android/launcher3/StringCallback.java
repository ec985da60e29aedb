package com.android.launcher3;

/**
 * Callback interface for receiving a single String value.
 */
public interface StringCallback {

    /**
     * Receives the value.
     */
    void onValue(String value);
}
