/*
 * Typeface compat implementation that reaches Typeface.createFromFamiliesWithDefault through
 * reflection, wrapping one font family in an array and using sans-serif as the default.
 */
package com.android.launcher3;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import androidx.core.graphics.TypefaceCompatApi26Impl;

public class TypefaceFactory extends TypefaceCompatApi26Impl {

	@Override
	public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
		// Array.newInstance(cls, 1).getClass() gives the array type of cls, which matches the
		// method's first parameter type.
		Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
				Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
		method.setAccessible(true);
		return method;
	}

	@Override
	public Typeface createFromFamiliesWithDefault(Object family) {
		try {
			Object families = Array.newInstance(mFontFamily, 1);
			Array.set(families, 0, family);
			// The method is static, so it is invoked on null; reflection failures are rethrown as
			// unchecked exceptions.
			return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
}
