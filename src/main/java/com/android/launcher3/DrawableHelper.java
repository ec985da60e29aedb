package com.android.launcher3;

/**
 * The drawable helper that DrawableHelperHolder holds.
 */
public final class DrawableHelper {
}
