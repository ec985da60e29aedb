package com.android.launcher3;

import android.view.View;

/**
 * Shows and hides views; a hidden view either gives up its space (gone) or keeps it.
 */
public final class ViewVisibility {
    private ViewVisibility() {
    }

    /**
     * INVISIBLE keeps the view's space, so neighbours stay put; GONE lets them close up.
     */
    public static void hide(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    public static void show(View view, boolean gone) {
        view.setVisibility(View.VISIBLE);
    }
}
