package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The clock app whose icon shows the time: its component, and the loader of its icon (the app's
 * own icon at the asked density, with hands drawn over it by ClockIcon).
 */
public final class DynamicClock {
    public static final ComponentName COMPONENT =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");
    /**
     * One shared loader: each load replaces the base icon for every later createIcon.
     */
    public static final Loader LOADER = new Loader();

    private DynamicClock() {
    }

    /** Loads the clock app's icon; createIcon gives a ClockIcon over it. */
    public static final class Loader {
        private Drawable base;

        public Loader load(Context context, int iconDpi, boolean flattenDrawable) {
            PackageManager pm = context.getPackageManager();
            try {
                base = pm.getResourcesForApplication(COMPONENT.getPackageName())
                        .getDrawableForDensity(pm.getApplicationInfo(COMPONENT.getPackageName(), 0).icon, iconDpi, null);
            } catch (PackageManager.NameNotFoundException | android.content.res.Resources.NotFoundException e) {
                // A missing clock app or icon falls back to the system's default activity icon.
                base = pm.getDefaultActivityIcon();
            }
            // Returns this so load and createIcon can be chained.
            return this;
        }

        public ClockIcon createIcon() {
            return new ClockIcon(base);
        }
    }
}
