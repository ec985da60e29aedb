package com.android.launcher3;

/**
 * Descriptions of serialized objects under the name ConfigKeys uses.
 */
public class ConfigSerialDescriptors {
    /**
     * SerialDescriptors.SerialDescriptor under the name ConfigKeys uses.
     */
    public static final class ConfigSerialDescriptor extends SerialDescriptors.SerialDescriptor {
        public ConfigSerialDescriptor(String[] names) {
            super(names);
        }

        public static ConfigSerialDescriptor of(String... names) {
            // Cloned so the caller can change its array later without changing the descriptor. The
            // constructor does not clone.
            return new ConfigSerialDescriptor(names.clone());
        }
    }
}
