/*
 * Singleton supplier that reads and returns the value from the TimestampHolder provider on each
 * call.
 */
package com.android.launcher3;

public final class TimestampSupplier implements ValueSupplier {
	public static final ValueSupplier INSTANCE = new TimestampSupplier();

	@Override
	public final Object get() {
		ValueHolder<Long> longKey = CommonKeys.LONG_KEY;
		return TimestampHolder.PROVIDER.get()
				.read();
	}
}
