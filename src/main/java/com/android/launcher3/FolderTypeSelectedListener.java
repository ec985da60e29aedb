package com.android.launcher3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Keeps the kind picked in the drawer folder edit dialog; another kind than the entry's is a change
 * that OK may save, while the name is not empty.
 */
public final class FolderTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DrawerFolderFragment.FolderListAdapter fragment;
    public final DrawerFolderInfo folderInfo;
    public final AlertDialog dialog;

    public FolderTypeSelectedListener(DrawerFolderFragment.FolderListAdapter fragment, DrawerFolderInfo folderInfo,
            AlertDialog dialog) {
        this.fragment = fragment;
        this.folderInfo = folderInfo;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The pick is kept whether or not it enables OK.
        fragment.outer.selectedType = position;
        EditText name = dialog.findViewById(projekt.launcher.R.id.edit);
        // This only ever enables OK: picking the entry's own kind again leaves the button as an
        // earlier change set it.
        if (position != fragment.outer.getType() && name.getText().toString().trim().length() > 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
