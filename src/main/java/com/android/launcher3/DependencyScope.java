package com.android.launcher3;

/**
 * The dependencies a ValueFactory can ask for.
 */
public interface DependencyScope {
}
