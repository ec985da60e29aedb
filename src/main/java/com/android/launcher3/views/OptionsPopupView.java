/*
 * Shows a platform PopupMenu with two entries: one opens a wallpaper picker chooser and the other
 * opens SettingsActivity. A PopupMenu needs an anchor view, so a temporary view is placed at the
 * touch point for the menu to attach to.
 */
package com.android.launcher3.views;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.android.launcher3.Launcher;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * The launcher's options, shown where the home screen was long pressed.
 */
public final class OptionsPopupView {
    private OptionsPopupView() {
    }

    public static void showPopup(Launcher launcher, float x, float y) {
        View anchor = new View(launcher);
        // A 1×1 view at top-start; its margins set the rounded touch point, so x = 240.6 gives a
        // left margin of 241.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1, Gravity.TOP | Gravity.START);
        lp.leftMargin = Math.round(x);
        lp.topMargin = Math.round(y);
        launcher.dragLayer.addView(anchor, lp);
        PopupMenu popup = new PopupMenu(launcher, anchor);
        popup.getMenu().add(R.string.wallpaper_button_text).setOnMenuItemClickListener(item -> {
            launcher.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    launcher.getString(R.string.wallpaper_button_text)));
            return true;
        });
        popup.getMenu().add(R.string.settings_button_text).setOnMenuItemClickListener(item -> {
            launcher.startActivity(new Intent(launcher, SettingsActivity.class));
            return true;
        });
        // Removing the anchor on dismiss keeps each call from leaving a stray view in the drag
        // layer.
        popup.setOnDismissListener(menu -> launcher.dragLayer.removeView(anchor));
        popup.show();
    }
}
