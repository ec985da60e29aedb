package com.android.launcher3;

/**
 * A value with its name.
 */
public final class NamedValue {
    public final String name;
    public final String value;

    /**
     * Neither field is checked, so either may be null.
     */
    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
