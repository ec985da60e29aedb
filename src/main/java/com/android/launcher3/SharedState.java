package com.android.launcher3;

/**
 * The state SharedCounter shares between threads.
 */
public final class SharedState {
}
