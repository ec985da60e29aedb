/*
 * Type-keyed dependency lookup that throws rather than returning null for an unregistered type.
 */
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/**
 * Dependencies by type.
 */
public final class ScopedDependencies implements DependencyScope {
    public final Map<Class<?>, Object> values = new HashMap<>();

    public Object get(Class<?> type) {
        Object value = values.get(type);
        // A type mapped to null also counts as missing.
        if (value == null) {
            throw new IllegalArgumentException("No dependency of type " + type.getName());
        }
        return value;
    }
}
