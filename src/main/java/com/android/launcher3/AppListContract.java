package com.android.launcher3;

/**
 * What the app pick lists of the settings pages tell their page.
 */
public final class AppListContract {
    private AppListContract() {
    }

    /** A row of the list was tapped; the position is the adapter position (negative: none). */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
