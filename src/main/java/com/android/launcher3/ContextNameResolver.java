package com.android.launcher3;

import android.content.Context;

/**
 * Gives a name taken from a Context.
 */
public interface ContextNameResolver {
    /**
     * Takes the Context on each call rather than keeping one.
     */
    String resolve(Context context);
}
