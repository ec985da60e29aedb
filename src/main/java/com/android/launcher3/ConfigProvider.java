package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * The measurement configuration: overrides by profile key and entry key; supplier gives the
 * current long configuration value.
 */
public final class ConfigProvider {
    public static final ValueSupplier<ConfigValues> supplier = new InstanceSupplier<>(new ConfigValues());
    public final Overrides overrides = new Overrides();

    /**
     * Stored values by profile key, then entry key.
     */
    public static final class Overrides {
        public final Map<String, Map<String, Object>> values = new HashMap<>();

        /**
         * Synchronized on the Overrides. Returns null when the profile or its key is missing.
         */
        public synchronized Object lookup(String profileKey, String key) {
            Map<String, Object> profile = values.get(profileKey);
            return profile == null ? null : profile.get(key);
        }
    }
}
