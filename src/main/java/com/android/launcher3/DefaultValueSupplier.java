package com.android.launcher3;

public final class DefaultValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultValueSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure ConfigFlags is initialized
        ConfigFlag<Long> flag = ConfigFlags.longFlag;
        return ServiceLocator.INSTANCE.get().readValue();
    }
}
