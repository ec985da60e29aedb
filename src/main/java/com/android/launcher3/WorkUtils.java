/*
 * Reports whether any profile of the current user is in quiet mode, as a paused work profile is.
 */
package com.android.launcher3;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

/**
 * The work profile's state.
 */
public final class WorkUtils {
    private WorkUtils() {
    }

    /** Whether a work profile is paused. */
    public static boolean isWorkDisabled(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        // One quiet profile is enough to return true; an empty list returns false.
        for (UserHandle user : userManager.getUserProfiles()) {
            if (userManager.isQuietModeEnabled(user)) {
                return true;
            }
        }
        return false;
    }
}
