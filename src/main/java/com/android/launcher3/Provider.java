package com.android.launcher3;

/**
 * Provides an instance of T.
 */
public interface Provider<T> {
    /**
     * Whether each call returns a new instance is up to the implementation: ProviderWrapper makes
     * one per call, Providers.wrap reuses one.
     */
    T get();
}
