/*
 * Shared supplier that returns, on each get, the service locator's long value.
 */
package com.android.launcher3;

public final class DefaultValueProvider implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new DefaultValueProvider();

    @Override
    public final Object get() {
        return ServiceLocator.INSTANCE.get().getLongValue();
    }
}
