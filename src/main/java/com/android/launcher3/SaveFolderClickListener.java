package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * OK of the drawer folder edit dialog: takes the new name and, if another kind was picked, moves the
 * entry to the other list (folders or tabs); then saves.
 */
public final class SaveFolderClickListener implements DialogInterface.OnClickListener {
    public final DrawerFolderFragment.FolderListAdapter fragment;
    public final EditText text;
    public final DrawerFolderInfo folderInfo;
    public final int position;

    public SaveFolderClickListener(DrawerFolderFragment.FolderListAdapter fragment, EditText text,
            DrawerFolderInfo folderInfo, int position) {
        this.fragment = fragment;
        this.text = text;
        this.folderInfo = folderInfo;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before saving so that a later dialog can open whichever branch runs below.
        fragment.outer.dialogShowing = false;
        folderInfo.title = text.getText().toString();
        // The row may have been dragged since it was drawn: its place is the entry's place now.
        int at = fragment.items.indexOf(folderInfo);
        // A changed kind moves the entry to the other list; only an unchanged kind refreshes the
        // row and saves here.
        if (fragment.outer.selectedType != fragment.outer.getType()) {
            fragment.moveToOtherList(at);
        } else {
            fragment.notifyItemChanged(at);
            fragment.outer.save();
        }
    }
}
