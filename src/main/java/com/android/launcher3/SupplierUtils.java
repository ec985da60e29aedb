package com.android.launcher3;

/**
 * Supplier helpers.
 */
public final class SupplierUtils {
    /**
     * The first get() asks the delegate; later calls return the same value.
     */
    public static <T> ValueSupplier<T> memoize(ValueSupplier<T> delegate) {
        return new ValueSupplier<T>() {
            private boolean initialized;
            private T value;

            @Override
            public synchronized T get() {
                if (!initialized) {
                    value = delegate.get();
                    // A flag rather than a null check, so a null result is also kept and the
                    // delegate is never asked again.
                    initialized = true;
                }
                return value;
            }
        };
    }

    /**
     * Wraps the delegate so that it is asked only once.
     */
    public static <T> ValueSupplier<T> wrap(ValueSupplier<T> delegate) {
        // Behaves exactly like memoize.
        return memoize(delegate);
    }
}
