package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.Locale;

/**
 * Base of the launcher's icon providers: the system state that cached icons are keyed by (locale
 * and SDK), and the icon a provider draws itself for an app, or null for the app's own.
 */
public abstract class IconProviderBase {
    /**
     * Built once when the provider is made, so a later locale change does not reach this value.
     */
    protected String mSystemState = Locale.getDefault().toString() + "," + Build.VERSION.SDK_INT;

    /** The system state for an app's cached icon; a provider may add its own part. */
    public String appendDayToState(String state) {
        // The given state is not used here; this base returns mSystemState as it is.
        return mSystemState;
    }

    public abstract Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable);
}
