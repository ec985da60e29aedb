/*
 * Eagerly creates one shared holder whose constructor wraps a new FeatureFlagsImpl in an
 * InstanceSupplier passed through SupplierUtils.memoize; get delegates to that supplier.
 */
package com.android.launcher3;

/**
 * Holds a memoized supplier of the feature flags.
 */
public final class ProviderHolder implements ValueSupplier<FeatureFlags> {
    public final ValueSupplier<FeatureFlags> provider;

    public static final ProviderHolder INSTANCE;

    static {
        INSTANCE = new ProviderHolder();
    }

    /**
     * Reads the flags through the shared instance and always reports true.
     */
    public static boolean checkInit() {
        INSTANCE.get().read();
        return true;
    }

    public ProviderHolder() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        InstanceSupplier instanceSupplier = new InstanceSupplier(flags);
        provider = SupplierUtils.memoize(instanceSupplier);
    }

    @Override
    public final FeatureFlags get() {
        return provider.get();
    }
}
