package com.android.launcher3;

import android.app.Activity;
import android.view.View;

/**
 * Readies an activity's window for the launcher's theme: dark status and navigation bar icons in
 * the light theme.
 */
public final class ActivityInitializer {
    public final Activity activity;

    public ActivityInitializer(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (ThemeDefaults.getThemeMode(activity) == ThemeMode.LIGHT) {
            View decor = activity.getWindow().getDecorView();
            // Adds the light-bar flags to those already set, so the decor view's other flags
            // survive. Other theme modes leave the bars unchanged.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
