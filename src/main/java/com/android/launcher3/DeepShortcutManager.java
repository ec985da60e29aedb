/*
 * A lazily created, process-wide instance asks LauncherApps for a package's dynamic, manifest and
 * pinned shortcuts under one user profile. It turns each one into the launcher's ShortcutInfo with
 * its short label, user, flattened activity name and an icon loaded at the display density. Query
 * errors produce an empty list rather than an exception.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app shortcuts (long-press shortcuts) of the installed apps, read through LauncherApps; a
 * launcher that is not the default home app sees none.
 */
public final class DeepShortcutManager {
    /**
     * This holds the application context, so keeping it in a static field does not keep an
     * activity alive.
     */
    private static DeepShortcutManager instance;
    private final Context context;
    private final LauncherApps launcherApps;

    private DeepShortcutManager(Context context) {
        this.context = context;
        this.launcherApps = context.getSystemService(LauncherApps.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeepShortcutManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The dynamic, manifest and pinned shortcuts of a user's package, as launcher items. */
    public List<ShortcutInfo> queryForShortcuts(String packageName, UserHandle user) {
        List<ShortcutInfo> result = new ArrayList<>();
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery()
                .setPackage(packageName)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        List<android.content.pm.ShortcutInfo> shortcuts;
        try {
            // Either caught exception is treated the same as a query that returned nothing, so
            // callers get an empty list.
            shortcuts = launcherApps.getShortcuts(query, user);
        } catch (SecurityException | IllegalStateException e) {
            shortcuts = null;
        }
        if (shortcuts != null) {
            for (android.content.pm.ShortcutInfo shortcut : shortcuts) {
                ShortcutInfo info = new ShortcutInfo();
                info.title = shortcut.getShortLabel();
                info.user = shortcut.getUserHandle();
                // A shortcut may have no activity, which leaves componentName null.
                info.componentName = shortcut.getActivity() != null ? shortcut.getActivity().flattenToString() : null;
                // Loads the icon at the screen's density so it is sized for this display.
                info.icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                result.add(info);
            }
        }
        return result;
    }
}
