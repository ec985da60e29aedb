package com.android.launcher3;

/**
 * Constants of the coroutine context keys that continuations read before they release an
 * intercepted continuation.
 */
public final class Keys {
    /**
     * A compile-time constant, so callers inline it and must be rebuilt if it changes.
     */
    public static final int INIT_MARKER = 0;
}
