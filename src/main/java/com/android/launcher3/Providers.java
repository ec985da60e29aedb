package com.android.launcher3;

/**
 * Provider helpers.
 */
public final class Providers {
    /**
     * A provider that asks the delegate once and then returns the same instance.
     */
    public static <T> Provider<T> wrap(Provider<T> delegate) {
        ValueSupplier<T> once = SupplierUtils.memoize(delegate::get);
        // Every get on the returned provider goes through the same memoized supplier.
        return once::get;
    }
}
