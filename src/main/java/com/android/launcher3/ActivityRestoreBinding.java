/*
 * Inflates the restore screen's layout and keeps its views in final fields. The screen reads them
 * to show the preview, to let the user pick what to bring back and to toggle the spinner. The
 * constructor is private, so inflate is the only way to build one.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import projekt.launcher.R;

/**
 * View binding of R.layout.activity_restore: the backup's preview, a check box for each part it
 * can put back, the restore button and the spinner shown while the backup loads.
 */
public final class ActivityRestoreBinding {
    public final View rootView;
    public final ImageView imagePreview;
    public final CheckBox checkboxWallpaper;
    public final CheckBox checkboxSettings;
    public final CheckBox checkboxHomescreen;
    public final Button restoreButton;
    /**
     * Typed as a plain View, so any view class in the layout fits here, and callers only change
     * View properties such as visibility.
     */
    public final View loading;

    private ActivityRestoreBinding(View rootView, ImageView imagePreview, CheckBox checkboxWallpaper,
            CheckBox checkboxSettings, CheckBox checkboxHomescreen, Button restoreButton, View loading) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
        this.checkboxWallpaper = checkboxWallpaper;
        this.checkboxSettings = checkboxSettings;
        this.checkboxHomescreen = checkboxHomescreen;
        this.restoreButton = restoreButton;
        this.loading = loading;
    }

    public static ActivityRestoreBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller attaches rootView itself, for example as the
        // activity's content view.
        View root = inflater.inflate(R.layout.activity_restore, null, false);
        // The casts to ImageView, CheckBox and Button are implied by the constructor's parameter
        // types. An id that names a view of another class fails here with a ClassCastException.
        return new ActivityRestoreBinding(root, root.findViewById(R.id.image_preview),
                root.findViewById(R.id.checkbox_wallpaper), root.findViewById(R.id.checkbox_settings),
                root.findViewById(R.id.checkbox_homescreen), root.findViewById(R.id.restore_button),
                root.findViewById(R.id.loading));
    }
}
