/*
 * Stateless BiFunction that casts its first argument to FloatTarget and returns the second as a
 * Float.
 */
package com.android.launcher3;

import java.util.function.BiFunction;

public final class FloatCombiner implements BiFunction {
	public static final FloatCombiner INSTANCE = new FloatCombiner();

	@Override
	public final Object apply(Object t, Object u) {
		FloatTarget target = (FloatTarget) t;
		return (Float) u;
	}
}
