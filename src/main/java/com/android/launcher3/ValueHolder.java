package com.android.launcher3;

/**
 * A configuration entry whose get() turns a stored value into its own type, or gives the default
 * when nothing is stored.
 */
public class ValueHolder<T> {
    public final String key;
    public final T defaultValue;

    public ValueHolder(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public T get(Object stored) {
        // Only null counts as nothing stored; any other value is returned as it is.
        return stored == null ? defaultValue : (T) stored;
    }
}
