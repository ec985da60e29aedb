/*
 * Captures the laid-out launcher root view into a bitmap, stores it on the backup activity and
 * shows it in the activity's bound image view. The listener unregisters itself on its first
 * callback and blocks input through the controller while drawing. It then unblocks input and
 * clears the separate image view it was given to transparent.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewTreeObserver;

import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.views.OffsetImageView;

public final class BackupScreenshotListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BackupActivity activity;

    public final DragLayer rootView;

    public final InputBlocker controller;

    public final OffsetImageView imageView;

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the capture happen once, rather than on every later
        // layout pass.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.controller.setInputBlocked(true);
        BackupActivity activity = this.activity;
        int width = this.rootView.getWidth();
        // The size comes from the root view after layout; a zero width or height makes
        // createBitmap throw.
        Bitmap img = Bitmap.createBitmap(width, this.rootView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.screenshot = img;
        Bitmap screenshot = this.activity.screenshot;
        Canvas canvas = new Canvas(screenshot);
        this.rootView.draw(canvas);
        BackupActivity.getBinding(this.activity).imageView.setImageBitmap(this.activity.screenshot);
        this.controller.setInputBlocked(false);
        this.imageView.setImageResource(android.R.color.transparent);
    }

    public BackupScreenshotListener(BackupActivity activity, DragLayer rootView, InputBlocker controller, OffsetImageView imageView) {
        super();
        this.activity = activity;
        this.rootView = rootView;
        this.controller = controller;
        this.imageView = imageView;
    }
}
