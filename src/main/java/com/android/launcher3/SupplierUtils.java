package com.android.launcher3;

/**
 * Supplier helpers.
 */
public final class SupplierUtils {
    /**
     * The first get() asks the delegate; later calls return the same value.
     */
    public static <T> ValueSupplier3<T> memoize(ValueSupplier3<T> delegate) {
        return new ValueSupplier3<T>() {
            private boolean initialized;
            private T value;

            @Override
            public synchronized T get() {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
                return value;
            }
        };
    }

    /**
     * Wraps the delegate so that it is asked only once.
     */
    public static <T> ValueSupplier3<T> wrap(ValueSupplier3<T> delegate) {
        return memoize(delegate);
    }
}
