package com.android.launcher3;

/**
 * Source of an action bar's menu; MenuOptions are the options it is populated with.
 */
public final class MenuSource {
    /**
     * Options handed to ActionBarHost.populateMenu along with the menu.
     */
    public static final class MenuOptions {
    }
}
