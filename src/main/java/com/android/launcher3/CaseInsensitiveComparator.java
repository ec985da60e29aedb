/*
 * Orders IconsHandler.AppEntry values alphabetically by label text, ignoring letter case; INSTANCE
 * is one shared, stateless comparator.
 */
package com.android.launcher3;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
    public static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Arguments of any other type fail here with ClassCastException.
        IconsHandler.AppEntry left = (IconsHandler.AppEntry) first;
        IconsHandler.AppEntry right = (IconsHandler.AppEntry) second;
        return left.label.toString().compareToIgnoreCase(right.label.toString());
    }
}
