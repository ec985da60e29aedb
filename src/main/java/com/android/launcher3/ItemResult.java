package com.android.launcher3;

/**
 * What an ItemMatcher delivers for an item.
 */
public final class ItemResult {
    /**
     * Any object, null included; readers cast it to what they expect.
     */
    public final Object data;

    public ItemResult(Object data) {
        this.data = data;
    }
}
