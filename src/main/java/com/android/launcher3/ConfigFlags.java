package com.android.launcher3;

/**
 * Configuration flags read by the value suppliers.
 */
public final class ConfigFlags {
    /**
     * Both default to zero when nothing is stored.
     */
    public static final ConfigFlag<Long> longValueFlag = new ConfigFlag<>("long_value_flag", 0L);
    public static final ConfigFlag<Long> longFlag = new ConfigFlag<>("long_flag", 0L);
}
