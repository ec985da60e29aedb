/*
 * A single shared instance serves every sort of drawer tabs.
 */
package com.android.launcher3;

import java.util.Comparator;

import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Orders the drawer's tabs by title, ignoring case.
 */
public final class DrawerFolderComparator implements Comparator<DrawerFolderInfo> {
    public static final DrawerFolderComparator INSTANCE = new DrawerFolderComparator();

    @Override
    public int compare(DrawerFolderInfo a, DrawerFolderInfo b) {
        // String.valueOf turns a null title into "null" instead of failing; titles differing only
        // in case compare equal.
        return String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
    }
}
