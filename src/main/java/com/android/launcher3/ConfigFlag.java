package com.android.launcher3;

/**
 * A configuration entry that switches or tunes a feature.
 */
public class ConfigFlag<T> extends ConfigKey<T> {
    /**
     * Adds nothing to ConfigKey; the type marks an entry as a flag.
     */
    public ConfigFlag(String key, T defaultValue) {
        super(key, defaultValue);
    }
}
