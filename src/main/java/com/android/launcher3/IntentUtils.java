/*
 * Builds the intent a home screen uses to start an app by component: action MAIN, category
 * LAUNCHER, with new-task and reset-task-if-needed flags.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Intents that open apps.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static Intent getLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
