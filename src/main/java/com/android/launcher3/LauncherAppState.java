package com.android.launcher3;

import android.content.Context;

/**
 * The launcher's process-wide state, made once for the application context.
 */
public final class LauncherAppState {
    private static LauncherAppState instance;

    public final Context context;

    private LauncherAppState(Context context) {
        this.context = context;
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherAppState(context.getApplicationContext());
        }
        return instance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public ConfigManager getInvariantDeviceProfile() {
        return ConfigManager.holder.get(context);
    }
}
