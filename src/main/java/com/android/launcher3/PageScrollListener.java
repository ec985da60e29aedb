package com.android.launcher3;

/**
 * Follows the pages of a paged view: which one is selected and how far it has scrolled.
 */
public interface PageScrollListener extends InsettableView {
    /**
     * Both methods default to doing nothing, so implementers override only what they need.
     */
    default void onPageSelected(int position) {
    }

    default void setScrollProgress(int progress) {
    }
}
