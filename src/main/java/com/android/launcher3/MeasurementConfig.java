package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches of the measurement service by app; a flag not set for an app takes its default.
 */
public final class MeasurementConfig {
    public final Map<String, Boolean> values = new HashMap<>();

    public synchronized boolean isEnabled(String appId, ConfigFlag<Boolean> flag) {
        Boolean value = values.get(appId + ":" + flag.key);
        return value == null ? flag.defaultValue : value;
    }
}
