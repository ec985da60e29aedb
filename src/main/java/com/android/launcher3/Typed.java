package com.android.launcher3;

/**
 * Implemented by registries that configure themselves and return T for chaining.
 */
public interface Typed<T> {
}
