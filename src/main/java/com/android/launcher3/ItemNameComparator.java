/*
 * Sorts items by title, ignoring case, through the shared INSTANCE.
 */
package com.android.launcher3;

import java.util.Comparator;

/** Orders items by their title, ignoring case. */
public final class ItemNameComparator implements Comparator<ItemInfo> {
    public static final ItemNameComparator INSTANCE = new ItemNameComparator();

    @Override
    public int compare(ItemInfo a, ItemInfo b) {
        // String.valueOf turns a null title into "null", so an untitled item sorts as that word
        // instead of throwing.
        return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
    }
}
