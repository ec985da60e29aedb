package com.android.launcher3;

/**
 * Constants read by ProviderRunnable before it provides a value.
 */
public final class Limits {
    /**
     * A compile-time constant, so readers inline 0 and need recompiling if it changes.
     */
    public static final int INIT_MARKER = 0;
}
