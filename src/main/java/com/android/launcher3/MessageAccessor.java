package com.android.launcher3;

/**
 * Implemented by MessageProto and its builder.
 */
public interface MessageAccessor {
}
