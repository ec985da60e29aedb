package com.android.launcher3;

/**
 * Receives a value of type T.
 */
public interface ResultSink<T> {
    void accept(T value);
}
