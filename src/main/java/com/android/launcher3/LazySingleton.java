package com.android.launcher3;

public final class LazySingleton implements ValueSupplier3<FlagValues> {
    public static final LazySingleton instance = new LazySingleton();

    public LazySingleton() {
        DefaultFlagValues source = new DefaultFlagValues();
        InstanceSupplier supplier = new InstanceSupplier<>(source);
        delegate = SupplierUtils.wrap(supplier);
    }

    public final ValueSupplier3<FlagValues> delegate;
    public static boolean preload() {
        instance.get().read();
        return true;
    }
    @Override
    public final FlagValues get() {
        return delegate.get();
    }
}
