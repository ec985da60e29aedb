package com.android.launcher3;

import android.view.View;

import java.util.Comparator;

/** Orders a folder's item views by their rank, the place (cellX) of their item in the folder. */
public final class ItemRankComparator implements Comparator<View> {
    public static final ItemRankComparator INSTANCE = new ItemRankComparator();

    @Override
    public int compare(View a, View b) {
        // Every view's tag must be an ItemInfo: another tag throws ClassCastException, a null tag
        // NullPointerException.
        return Integer.compare(((ItemInfo) a.getTag()).cellX, ((ItemInfo) b.getTag()).cellX);
    }
}
