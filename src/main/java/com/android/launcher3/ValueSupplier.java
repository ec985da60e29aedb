package com.android.launcher3;

/**
 * Supplies a value each time get() is called.
 */
public interface ValueSupplier<T> {
    T get();
}
