package com.android.launcher3;

import android.content.Context;

/**
 * The launcher's process-wide state, made once for the application context.
 */
public final class LauncherAppState {
    private static LauncherAppState instance;

    public final Context context;
    public final LauncherModel model;
    /** The icons kept per app. */
    public final IconDb iconDb;
    /** The icon packs and the chosen pack's icons. */
    public final IconsHandler iconsHandler;
    /** The running home screen, or null. */
    public Launcher launcher;
    /** Told to load the launcher's items again, or null. */
    public LauncherCallbacks callbacks;

    private LauncherAppState(Context context) {
        this.context = context;
        this.model = new LauncherModel(context);
        this.iconDb = new IconDb(context);
        this.iconsHandler = new IconsHandler(context, iconDb);
    }

    /**
     * synchronized so concurrent first calls make a single instance.
     */
    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton never holds an activity.
            instance = new LauncherAppState(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null until getInstance has run once in the process.
     */
    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconsHandler getIconsHandler() {
        return iconsHandler;
    }

    /** The running launcher's device profile, or one for the application context. */
    public DeviceProfile getDeviceProfile() {
        // Without a running launcher, every call builds a new DeviceProfile.
        return launcher != null ? launcher.getDeviceProfile() : new DeviceProfile(context, getInvariantDeviceProfile());
    }

    public ConfigManager getInvariantDeviceProfile() {
        return ConfigManager.holder.get(context);
    }

    /** The sizes of the launcher's parts on the display of the given context. */
    public DeviceProfile getDeviceProfile(Context context) {
        // A new profile on every call, for the given context's display.
        return new DeviceProfile(context, getInvariantDeviceProfile());
    }
}
