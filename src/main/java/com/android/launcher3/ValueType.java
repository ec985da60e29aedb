package com.android.launcher3;

/**
 * The type of data a ValueResolver resolves.
 */
public final class ValueType {
    public final Class<?> type;

    /**
     * Compared by reference only, since equals and hashCode are not overridden.
     */
    public ValueType(Class<?> type) {
        this.type = type;
    }
}
