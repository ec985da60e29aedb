package com.android.launcher3;

/**
 * Provider helpers.
 */
public final class Providers {
    /**
     * A provider that asks the delegate once and then returns the same instance.
     */
    public static <T> Provider<T> wrap(Provider<T> delegate) {
        return new Provider<T>() {
            private volatile Object instance;

            @Override
            public T get() {
                Object result = instance;
                if (result == null) {
                    synchronized (this) {
                        result = instance;
                        if (result == null) {
                            result = delegate.get();
                            instance = result;
                        }
                    }
                }
                return (T) result;
            }
        };
    }
}
