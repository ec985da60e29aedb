package com.android.launcher3;

import android.widget.Spinner;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Selects in the drawer folder edit dialog the kind (folder or tab) of the list the entry is in.
 */
public final class SpinnerSelectionTask implements Runnable {
    public final DrawerFolderFragment.FolderListAdapter fragment;
    public final DrawerFolderInfo folderInfo;
    public final Spinner spinner;

    public SpinnerSelectionTask(DrawerFolderFragment.FolderListAdapter fragment, DrawerFolderInfo folderInfo,
            Spinner spinner) {
        this.fragment = fragment;
        this.folderInfo = folderInfo;
        this.spinner = spinner;
    }

    @Override
    public void run() {
        // The type is used as the spinner position, so type values must follow the order of the
        // spinner's entries.
        spinner.setSelection(fragment.outer.getType());
    }
}
