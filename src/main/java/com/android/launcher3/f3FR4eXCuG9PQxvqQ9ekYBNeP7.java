package com.android.launcher3;

/**
 * How an image fits a size: FILL covers it, FIT stays inside it.
 */
public enum f3FR4eXCuG9PQxvqQ9ekYBNeP7 {
    FILL,
    FIT
}
