package com.android.launcher3;

/**
 * The options an ItemMatcher loads its item with.
 */
public final class ItemOptions {
}
