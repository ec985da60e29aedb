package com.android.launcher3;

/**
 * Makes a value from the dependencies of a scope.
 */
public interface ValueFactory {
    /**
     * Returns Object, so the caller casts it to the type it expects.
     */
    Object create(DependencyScope args);
}
