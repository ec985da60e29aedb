/*
 * Argument checks that pass straight through to Play services' Preconditions and return the
 * checked value.
 */
package com.android.launcher3;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Argument checks.
 */
public final class Checks {
    public static String checkNotEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }
}
