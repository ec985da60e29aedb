package com.android.launcher3;

import android.content.Context;

/**
 * Holds one object per process, made on first use by its factory from the application context.
 */
public final class InstanceHolder<T> {
    private final Factory factory;
    private T value;

    public InstanceHolder(Factory factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get(Context context) {
        // A factory that returns null is called again on the next get.
        if (value == null) {
            // The application context keeps the instance from holding an activity; synchronized,
            // so only one is made.
            value = (T) factory.create(context.getApplicationContext());
        }
        return value;
    }

    public interface Factory {
        Object create(Context context);
    }
}
