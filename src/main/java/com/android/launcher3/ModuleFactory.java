/*
 * Each call to create makes a new Dependency; nothing is cached or shared.
 */
package com.android.launcher3;

/**
 * Makes the Dependency.
 */
public final class ModuleFactory {
    public Dependency create() {
        return new Dependency();
    }
}
