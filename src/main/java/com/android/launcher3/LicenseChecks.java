package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the licence can be checked on this device: the Play Store, which verifies purchases, is
 * installed and enabled.
 */
public final class LicenseChecks {
    private LicenseChecks() {
    }

    public static boolean canVerify(Context context) {
        try {
            // An installed but disabled Play Store counts as unable to verify; a missing one
            // throws and also gives false.
            return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
