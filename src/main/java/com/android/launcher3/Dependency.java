package com.android.launcher3;

/**
 * The dependency LazyProvider provides.
 */
public final class Dependency {
}
