/*
 * Exposes one shared FlagValues supplier, built from DefaultFlagValues through InstanceSupplier
 * and then SupplierUtils.wrap. get passes through to the wrapped supplier, and preload reads the
 * supplied values once.
 */
package com.android.launcher3;

public final class LazySingleton implements ValueSupplier<FlagValues> {
    public static final LazySingleton instance = new LazySingleton();

    public LazySingleton() {
        DefaultFlagValues source = new DefaultFlagValues();
        InstanceSupplier supplier = new InstanceSupplier<>(source);
        delegate = SupplierUtils.wrap(supplier);
    }

    public final ValueSupplier<FlagValues> delegate;
    public static boolean preload() {
        // Always returns true after the read.
        instance.get().read();
        return true;
    }
    @Override
    public final FlagValues get() {
        return delegate.get();
    }
}
