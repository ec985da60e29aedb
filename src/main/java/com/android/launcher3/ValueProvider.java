package com.android.launcher3;

/**
 * Provides a value of type T on each get().
 */
public interface ValueProvider<T> {
    /**
     * Promises neither a new nor a shared instance on each call.
     */
    T get();
}
