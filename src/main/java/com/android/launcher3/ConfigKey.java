package com.android.launcher3;

/**
 * A configuration entry: its key and the value used when nothing is stored.
 */
public class ConfigKey<T> {
    public final String key;
    /**
     * Used when nothing is stored. The constructor accepts null.
     */
    public final T defaultValue;

    public ConfigKey(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
