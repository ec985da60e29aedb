package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature flags kept in memory.
 */
public final class FeatureFlagsImpl implements FeatureFlags {
    public final Map<String, Object> values = new HashMap<>();

    @Override
    public synchronized Object read() {
        return new HashMap<>(values);
    }
}
