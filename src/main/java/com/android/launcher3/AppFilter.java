package com.android.launcher3;

import android.content.ComponentName;

/**
 * Decides which apps the launcher lists.
 */
public abstract class AppFilter {
    /**
     * True when the app with this component is to be listed.
     */
    public abstract boolean shouldShowApp(ComponentName componentName);
}
