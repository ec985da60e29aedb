/*
 * Wraps another ItemFilter and accepts exactly the items that it rejects, which inverts any
 * filter.
 */
package com.android.launcher3;

import android.content.ComponentName;

public final class NegatedItemFilter extends ItemFilter {

    public final ItemFilter delegate;

    public NegatedItemFilter(ItemFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(ItemInfo item, ComponentName cn) {
        return !delegate.accept(item, cn);
    }
}
