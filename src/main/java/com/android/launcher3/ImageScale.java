package com.android.launcher3;

/**
 * How an image fits a size: FILL covers it, FIT stays inside it.
 */
public enum ImageScale {
    FILL,
    FIT
}
