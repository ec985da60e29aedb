package com.android.launcher3;

/**
 * Where a group of LabeledItems comes from, by name.
 */
public final class ItemSource {
    public final String name;

    public ItemSource(String name) {
        // Stored as given; nothing checks for null or an empty name.
        this.name = name;
    }
}
