/*
 * Singleton supplier whose get returns the value read from the shared FlagsHolder flags on each
 * call.
 */
package com.android.launcher3;

public final class FlagValueSupplier implements ValueSupplier
{
    public static final ValueSupplier INSTANCE = new FlagValueSupplier();

    @Override
    public final Object get()
    {
        ConfigFlag<Long> flag = CommonKeys.LONG_VALUE;
        return FlagsHolder.INSTANCE.getFlags().getValue();
    }
}
