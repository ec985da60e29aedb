package com.android.launcher3;

/**
 * Supplies the one instance it was made with.
 */
public final class InstanceSupplier<T> implements ValueSupplier<T> {
    public final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        // Always the object given to the constructor, null included.
        return instance;
    }
}
