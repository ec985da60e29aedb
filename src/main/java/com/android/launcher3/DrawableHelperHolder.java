package com.android.launcher3;

/**
 * Holds the shared drawable helper.
 */
public final class DrawableHelperHolder {
    /**
     * One instance shared by all callers, made when the class loads.
     */
    public static final DrawableHelper INSTANCE = new DrawableHelper();
}
