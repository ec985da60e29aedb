package com.android.launcher3;

/**
 * A source of values of type V.
 */
public interface ValueSource<V> {
}
