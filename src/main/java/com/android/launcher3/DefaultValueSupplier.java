/*
 * Shared ValueSupplier whose get reads a value through the ServiceLocator instance on every call,
 * with no caching here.
 */
package com.android.launcher3;

public final class DefaultValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object get() {
        return ServiceLocator.INSTANCE.get().readValue();
    }
}
