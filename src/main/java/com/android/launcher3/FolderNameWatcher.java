/*
 * A TextWatcher on the name field of an AlertDialog. Only the after-change callback does work: it
 * enables or disables the dialog's positive button from the field's current text.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/**
 * Enables OK of the drawer folder edit dialog once the name is edited and not empty.
 */
public final class FolderNameWatcher implements TextWatcher {
    public final DrawerFolderFragment.FolderListAdapter fragment;
    public final AlertDialog dialog;

    public FolderNameWatcher(DrawerFolderFragment.FolderListAdapter fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a name of only spaces count as empty. For example, "  " trims to length 0
        // and disables OK, while " a" trims to length 1 and enables it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.toString().trim().length() > 0);
    }
}
