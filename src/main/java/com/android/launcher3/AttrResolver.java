package com.android.launcher3;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves theme attributes.
 */
public final class AttrResolver {
    /**
     * The color (or other data) an attribute of the context's theme resolves to; a null
     * TypedValue is replaced by a new one, and mask marks the defaulted arguments.
     */
    public static Object resolve(Context context, TypedValue value, int attr, Object unused, int mask) {
        // A null value gets a fresh TypedValue; a given one is filled in and also returned
        // through.
        TypedValue out = value == null ? new TypedValue() : value;
        // References are followed to the final value; an attribute the theme doesn't define gives
        // null.
        if (!context.getTheme().resolveAttribute(attr, out, true)) {
            return null;
        }
        return out.data;
    }
}
