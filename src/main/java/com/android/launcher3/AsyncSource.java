package com.android.launcher3;

/**
 * A source whose value may come later.
 */
public interface AsyncSource {
}
