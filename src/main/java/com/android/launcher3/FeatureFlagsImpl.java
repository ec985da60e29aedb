package com.android.launcher3;

import java.util.Collections;

/**
 * Feature flags kept in memory; nothing sets one, so they read as none.
 */
public final class FeatureFlagsImpl implements FeatureFlags {
    @Override
    public Object read() {
        // Always an empty map: no flag has a value.
        return Collections.emptyMap();
    }
}
