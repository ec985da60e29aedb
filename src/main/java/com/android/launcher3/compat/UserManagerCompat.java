/*
 * Lazily creates one shared wrapper around the system UserManager and lists the user profiles
 * through it.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * The user profiles whose apps the launcher shows.
 */
public final class UserManagerCompat {
    private static UserManagerCompat instance;

    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = context.getSystemService(UserManager.class);
    }

    /**
     * Synchronized so that concurrent first calls make one instance. It keeps the application
     * context, so only the first caller's context is used and no activity is held.
     */
    public static synchronized UserManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new UserManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    public List<UserHandle> getUserProfiles() {
        return userManager.getUserProfiles();
    }
}
