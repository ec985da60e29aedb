package com.android.launcher3;

/**
 * A long configuration value read through the value suppliers.
 */
public final class ConfigValues {
    /**
     * Public and not volatile. readValue and getLongValue return this same field.
     */
    public long value;

    public long readValue() {
        return value;
    }

    public long getLongValue() {
        return value;
    }
}
