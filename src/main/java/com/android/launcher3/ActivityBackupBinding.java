/*
 * Inflates the backup screen's layout once and keeps its views in final fields, so the screen
 * reaches them without repeated lookups. The constructor is private, so inflate is the only way to
 * build one.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import projekt.launcher.R;

/**
 * View binding of R.layout.activity_backup: the home screen's picture, the back-up button and the
 * list of saved backups.
 */
public final class ActivityBackupBinding {
    public final View rootView;
    public final ImageView imageView;
    public final Button backupButton;
    public final ListView backupList;

    private ActivityBackupBinding(View rootView, ImageView imageView, Button backupButton, ListView backupList) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.backupButton = backupButton;
        this.backupList = backupList;
    }

    public static ActivityBackupBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller must attach rootView itself, for example with
        // setContentView.
        View root = inflater.inflate(R.layout.activity_backup, null, false);
        // findViewById searches the whole tree under root, so these ids may sit at any depth of
        // the layout.
        return new ActivityBackupBinding(root, root.findViewById(R.id.image_view),
                root.findViewById(R.id.backup_button), root.findViewById(R.id.backup_list));
    }
}
