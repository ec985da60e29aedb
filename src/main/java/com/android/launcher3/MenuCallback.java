package com.android.launcher3;

/**
 * What an action bar host tells about its menu.
 */
public interface MenuCallback {
}
