package com.android.launcher3;

/**
 * Feature switches of the measurement service.
 */
public final class Flags {
    public static final ConfigFlag<Boolean> CONSENT_ENABLED = new ConfigFlag<>("consent_enabled", true);
}
