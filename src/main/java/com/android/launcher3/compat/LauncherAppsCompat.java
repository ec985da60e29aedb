package com.android.launcher3.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import java.util.List;

/**
 * The system's list of launcher activities.
 */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat instance;

    private final LauncherApps launcherApps;

    private LauncherAppsCompat(Context context) {
        launcherApps = context.getSystemService(LauncherApps.class);
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so no activity is held past its life.
            instance = new LauncherAppsCompat(context.getApplicationContext());
        }
        return instance;
    }

    /** The launcher activities of one package, or of all packages when it is null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        // A null packageName lists the activities of every package.
        return launcherApps.getActivityList(packageName, user);
    }

    /** The launcher activity the intent opens for the user, or null. */
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        return launcherApps.resolveActivity(intent, user);
    }

    /** The user's installed package, or null when it is not installed. */
    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            // Only a missing package becomes null; any other exception reaches the caller.
            return launcherApps.getApplicationInfo(packageName, flags, user);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
