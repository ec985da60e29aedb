/*
 * Opens the launcher's options popup when the dock is long pressed, placed at the dock's top
 * centre in window coordinates.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

import projekt.launcher.views.HotseatPagedView;

/**
 * A long press on the dock opens the launcher's options there.
 */
public final class HotseatLongClickListener implements View.OnLongClickListener {
    private final HotseatPagedView hotseat;

    public HotseatLongClickListener(HotseatPagedView hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public boolean onLongClick(View v) {
        int[] location = new int[2];
        hotseat.getLocationInWindow(location);
        // location[0] is the dock's left edge, so adding half its width centres the popup.
        // location[1] is its top edge. Returning true consumes the long press.
        OptionsPopupView.showPopup(hotseat.launcher, location[0] + hotseat.getWidth() / 2f, location[1]);
        return true;
    }
}
