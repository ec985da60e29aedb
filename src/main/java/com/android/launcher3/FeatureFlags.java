package com.android.launcher3;

/**
 * The feature flags; read() loads them.
 */
public interface FeatureFlags {
    Object read();
}
