/*
 * Pairs an item list with its source and an optional label that stays null until set; toString
 * prints the source name and item count, such as x:3.
 */
package com.android.launcher3;

import java.util.ArrayList;

public class LabeledItems {
    public final ItemSource source;
    public String label;
    public final ArrayList<ItemEntry> items;

    public LabeledItems(ItemSource source, ArrayList<ItemEntry> items) {
        this.source = source;
        this.items = items;
    }

    @Override
    public String toString() {
        return source.name + ":" + items.size();
    }
}
