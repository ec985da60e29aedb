package com.android.launcher3;

import android.view.Menu;

/**
 * Told by an action bar host when its menu opens or closes.
 */
public interface MenuCallback {
    void onMenuVisibilityChanged(Menu menu, boolean visible);
}
