package com.android.launcher3;

import android.view.View;

/**
 * One entry of a long-press popup: an icon, a label and what a tap on it does.
 */
public abstract class PopupShortcut {
    public final int iconResId;
    public final int labelResId;

    /**
     * Both are resource ids, not the icon or the text itself.
     */
    protected PopupShortcut(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    public abstract void onClick(Launcher launcher, View anchor);
}
