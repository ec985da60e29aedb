package com.android.launcher3;

/**
 * The pool of reusable bitmaps an ItemMatcher may draw into.
 */
public interface ItemPool {
}
