/*
 * Configuration entries shared across parts, each a key plus the default used when nothing is
 * stored; LONG_VALUE is a ConfigFlag, the others ValueHolders.
 */
package com.android.launcher3;

/**
 * The configuration entries shared by the measurement and upload parts.
 */
public final class CommonKeys {
    public static final ConfigFlag<Long> LONG_VALUE = new ConfigFlag<>("long_value", 0L);
    public static final ValueHolder<Long> LONG_KEY = new ValueHolder<>("long_key", 0L);
    /**
     * Defaults to null, so readers must cope with no stored string.
     */
    public static final ValueHolder<String> stringSetting = new ValueHolder<>("string_setting", null);
    public static final ValueHolder<Integer> maxBatchTotal = new ValueHolder<>("max_batch_total", 65536);
    public static final ValueHolder<Integer> maxBatchCount = new ValueHolder<>("max_batch_count", 1000);
}
