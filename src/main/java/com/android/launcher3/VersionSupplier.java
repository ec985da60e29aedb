/*
 * Singleton supplier whose get returns the result of ProviderHolder.checkInit on each call.
 */
package com.android.launcher3;

public final class VersionSupplier implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new VersionSupplier();

	@Override
	public final Object get() {
		ValueHolder<Long> longKey = CommonKeys.LONG_KEY;
		return ProviderHolder.checkInit();
	}
}
