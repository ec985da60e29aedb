package com.android.launcher3;

import android.content.Context;
import android.content.Intent;

/**
 * An app launch asked for by an action: the app's intent and the context that asked.
 */
public final class AppLaunchCallback {
    public final Context context;
    /**
     * Held as given, not copied, so later changes to the intent show here.
     */
    public final Intent intent;

    public AppLaunchCallback(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
