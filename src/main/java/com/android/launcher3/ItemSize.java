package com.android.launcher3;

/**
 * The size an ItemMatcher loads its item at.
 */
public final class ItemSize {
    public final int width;
    public final int height;

    /**
     * Not checked: zero or negative sizes are stored as given.
     */
    public ItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
