package com.android.launcher3;

/**
 * Switches of the measurement service; nothing sets one for an app, so each takes its default.
 */
public final class MeasurementConfig {
    public boolean isEnabled(String appId, ConfigFlag<Boolean> flag) {
        // appId is not consulted; every app gets the flag's default.
        return flag.defaultValue;
    }
}
