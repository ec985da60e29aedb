/*
 * Declares a single method that maps a reflected field to a name string.
 */
package com.android.launcher3;

import java.lang.reflect.Field;

public interface FieldNameResolver {
    String resolveName(Field field);
}
