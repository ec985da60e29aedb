package com.android.launcher3;

public final class VersionSupplier implements ValueSupplier3 {
	public static final ValueSupplier3 INSTANCE = new VersionSupplier();

	@Override
	public final Object get() {
		ValueHolder<Long> longKey = CommonKeys.LONG_KEY;
		return ProviderHolder.checkInit();
	}
}
