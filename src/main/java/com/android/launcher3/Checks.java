package com.android.launcher3;

import android.text.TextUtils;

/**
 * Argument checks.
 */
public final class Checks {
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
