package com.android.launcher3;

public final class ValueSupplier implements ValueSupplier3
{
  /**
   * One shared instance; the class keeps no state, so reusing it is enough.
   */
  public static final ValueSupplier3 INSTANCE = new ValueSupplier();

  @Override
  public final Object get() {
    // Reading the field makes sure ConfigFlags is initialized first
    ConfigFlag<Long> flag = ConfigFlags.longValueFlag;
    // Calls get() on the supplier each time, so every invoke reads the current value.
    return ConfigProvider.supplier.get().readValue();
  }
}
