package com.android.launcher3;

import android.content.ComponentName;

/**
 * Decides whether an item, with its component, is accepted.
 */
public abstract class ItemFilter {
    /**
     * True keeps the item; the component is passed alongside the item rather than read from it.
     */
    public abstract boolean accept(ItemInfo item, ComponentName cn);
}
