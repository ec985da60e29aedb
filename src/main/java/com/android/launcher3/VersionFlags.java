package com.android.launcher3;

import android.os.Build;

/**
 * Which Android versions the device runs at least.
 */
public final class VersionFlags {
    /**
     * Read once, when the class loads; the SDK level never changes at runtime.
     */
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    private VersionFlags() {
    }
}
