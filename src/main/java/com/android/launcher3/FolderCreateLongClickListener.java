/*
 * On long press of a drawer folder row, opens a dialog for renaming the folder and choosing its
 * type from a spinner. The name field starts with the folder's title. The save and cancel buttons,
 * a name watcher, a deferred spinner-selection task and a selection listener each get the adapter
 * plus whichever of the folder, position, field or dialog they need.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;
import androidx.appcompat.app.AlertDialog;

public final class FolderCreateLongClickListener implements View.OnLongClickListener {
    public final DrawerFolderFragment.FolderListAdapter fragment;
    public final DrawerFolderInfo folderInfo;
    public final int position;

    public FolderCreateLongClickListener(DrawerFolderFragment.FolderListAdapter fragment, DrawerFolderInfo folderInfo, int position) {
        this.fragment = fragment;
        this.folderInfo = folderInfo;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Raised on the outer fragment before the dialog is built.
        fragment.outer.dialogShowing = true;

        DrawerFolderFragment.SpinnerItemAdapter adapter = fragment.outer.new SpinnerItemAdapter();

        View dialogView = fragment.outer.getInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        EditText text = dialogView.findViewById(R.id.edit);
        text.setText(folderInfo.title);

        Spinner spinner = dialogView.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.outer.getHostContext());
        builder.setView(dialogView);
        builder.setTitle(R.string.icon_preferences);
        builder.setPositiveButton(android.R.string.ok, new SaveFolderClickListener(fragment, text, folderInfo, position));
        builder.setNegativeButton(android.R.string.cancel, new CancelFolderClickListener(fragment));

        AlertDialog dialog = builder.create();
        // show() must come before getButton below, since the dialog's buttons exist only once it
        // is shown.
        dialog.show();

        // The OK button stays disabled until the name is edited
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        text.addTextChangedListener(new FolderNameWatcher(fragment, dialog));
        // The posted task runs only after this method returns, so the listener set on the next
        // line is already attached when it runs.
        spinner.post(new SpinnerSelectionTask(fragment, folderInfo, spinner));
        spinner.setOnItemSelectedListener(new FolderTypeSelectedListener(fragment, folderInfo, dialog));

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
