package com.android.launcher3;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface of an event handler: it logs events and counts them.
 */
public interface EventHandler extends IInterface {
    void logEvent(String eventId, String eventName, Bundle params, long timestamp);

    int getEventCount();
}
