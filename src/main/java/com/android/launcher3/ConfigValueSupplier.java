package com.android.launcher3;

public final class ConfigValueSupplier implements ValueSupplier
{
  /**
   * One shared instance; the class keeps no state, so reusing it is enough.
   */
  public static final ValueSupplier INSTANCE = new ConfigValueSupplier();

  /**
   * Returns the current value boxed as a Long, read again on every call.
   */
  @Override
  public final Object get() {
    // Reading the field makes sure ConfigFlags is initialized first
    ConfigFlag<Long> flag = ConfigFlags.longValueFlag;
    // Calls get() on the supplier each time, so every invoke reads the current value.
    return ConfigProvider.supplier.get().readValue();
  }
}
