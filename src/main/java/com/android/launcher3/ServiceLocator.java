package com.android.launcher3;

/**
 * Finds the configuration values of the running service.
 */
public final class ServiceLocator implements ValueSupplier<ConfigValues> {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public final ConfigValues values = new ConfigValues();

    @Override
    public ConfigValues get() {
        // Always returns the same ConfigValues instance, made once for each locator.
        return values;
    }
}
