package com.android.launcher3;

/**
 * Implemented by lite messages and their builders.
 */
public interface ProtoMessageOrBuilder {
}
