package com.android.launcher3;

/**
 * The holder SharedCounter shares between threads.
 */
public final class SharedHolder {
}
