package com.android.launcher3;

import android.view.View;

import com.android.launcher3.views.OptionsPopupView;

/**
 * The long press on a page in the overview: opens the launcher's options at the page's centre.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public static final LongClickHandler INSTANCE = new LongClickHandler();

    private LongClickHandler() {
    }

    @Override
    public boolean onLongClick(View page) {
        // With no view there is no position to open at, so the press is left unconsumed.
        if (page == null) {
            return false;
        }
        Launcher launcher = Launcher.getLauncher(page.getContext());
        int[] location = new int[2];
        page.getLocationInWindow(location);
        // Window position plus half the size: a 400 px page at x 100 opens at 300.
        OptionsPopupView.showPopup(launcher, location[0] + page.getWidth() / 2f,
                location[1] + page.getHeight() / 2f);
        return true;
    }
}
