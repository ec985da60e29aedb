package com.android.launcher3;

public final class TimestampSupplier implements ValueSupplier3 {
	public static final ValueSupplier3 INSTANCE = new TimestampSupplier();

	@Override
	public final Object get() {
		ValueHolder<Long> longKey = CommonKeys.LONG_KEY;
		return TimestampHolder.PROVIDER.get()
				.read();
	}
}
