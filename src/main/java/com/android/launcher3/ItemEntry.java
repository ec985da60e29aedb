package com.android.launcher3;

/**
 * One entry of an ItemList.
 */
public final class ItemEntry {
}
