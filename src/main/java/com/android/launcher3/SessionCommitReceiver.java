package com.android.launcher3;

/**
 * Adds the icons of newly installed apps to the home screen while "pref_add_icon_to_home" is on.
 */
public final class SessionCommitReceiver {
    public static int initMarker;
}
