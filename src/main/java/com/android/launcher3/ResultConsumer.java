package com.android.launcher3;

/**
 * Takes results one at a time.
 */
public interface ResultConsumer {
    /**
     * Takes one result per call; the value is untyped.
     */
    void accept(Object value);
}
