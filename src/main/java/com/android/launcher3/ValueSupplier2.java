package com.android.launcher3;

public final class ValueSupplier2 implements ValueSupplier3
{
    public static final ValueSupplier3 INSTANCE = new ValueSupplier2();

    @Override
    public final Object get()
    {
        ConfigFlag<Long> flag = CommonKeys.LONG_VALUE;
        return FlagsHolder.INSTANCE.getFlags().getValue();
    }
}
