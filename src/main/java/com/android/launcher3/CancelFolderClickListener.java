/*
 * Handles the cancel button of the drawer folder edit dialog: it changes nothing, clears the outer
 * fragment's dialogShowing flag through the adapter, then dismisses the dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/**
 * Cancel of the drawer folder edit dialog: nothing changes.
 */
public final class CancelFolderClickListener implements DialogInterface.OnClickListener {
    public final DrawerFolderFragment.FolderListAdapter fragment;

    public CancelFolderClickListener(DrawerFolderFragment.FolderListAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reset before dismissing, so the flag no longer says a dialog is showing once this one
        // closes.
        fragment.outer.dialogShowing = false;
        dialog.dismiss();
    }
}
