package com.android.launcher3;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Work handed to the home screen with the intent that brings it up: the intent carries this
 * binder, and the launcher runs it when the intent arrives.
 */
public abstract class LauncherCallback extends Binder {
    private static final String EXTRA_CALLBACK = "launcher.callback";

    /** Runs the work in the launcher; wasHandledAlready tells whether the launcher was already shown. */
    public abstract boolean handle(Launcher launcher, boolean wasHandledAlready);

    public void configureIntent(Intent intent) {
        Bundle extras = new Bundle();
        // putExtras merges this bundle into the intent's other extras.
        extras.putBinder(EXTRA_CALLBACK, this);
        intent.putExtras(extras);
    }

    /** Runs the callback an intent carries, if any; true when one ran. */
    public static boolean handleIntent(Launcher launcher, Intent intent, boolean alreadyOnHome) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        IBinder binder = intent.getExtras().getBinder(EXTRA_CALLBACK);
        // Only a binder living in this process comes back as the LauncherCallback object; any
        // other binder fails the check and is ignored.
        if (binder instanceof LauncherCallback) {
            // Removed before it runs, so the same intent object cannot run it a second time.
            intent.removeExtra(EXTRA_CALLBACK);
            return ((LauncherCallback) binder).handle(launcher, alreadyOnHome);
        }
        return false;
    }
}
