/*
 * Sorts launcher activities alphabetically by label, ignoring case, through one shared instance
 * that holds no state.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppLabelComparator<T> implements Comparator {
    public static final AppLabelComparator INSTANCE = new AppLabelComparator<>();

    /**
     * Both arguments are cast to LauncherActivityInfo, so any other element type throws
     * ClassCastException. Labels compare as strings with case ignored, so "camera" against
     * "Camera" returns 0.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        LauncherActivityInfo info1 = (LauncherActivityInfo) o1;
        LauncherActivityInfo info2 = (LauncherActivityInfo) o2;
        Intrinsics.checkNotNullParameter(info1, "info1");
        Intrinsics.checkNotNullParameter(info2, "info2");
        Intrinsics.checkNotNullParameter(info1, "o1");
        Intrinsics.checkNotNullParameter(info2, "o2");
        return StringsKt.compareTo(info1.getLabel().toString(), info2.getLabel().toString(), true);
    }
}
