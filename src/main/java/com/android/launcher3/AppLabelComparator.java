package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Orders launcher activities by their visible label text, so callers must pass
 * LauncherActivityInfo instances; any other element type fails with a ClassCastException.
 */
public final class AppLabelComparator<T> implements Comparator {
    public static final AppLabelComparator INSTANCE = new AppLabelComparator<>();

    @Override
    public final int compare(Object obj, Object obj2) {
        LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) obj;
        LauncherActivityInfo launcherActivityInfo2 = (LauncherActivityInfo) obj2;
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "info1");
        Intrinsics.checkNotNullParameter(launcherActivityInfo2, "info2");
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "o1");
        Intrinsics.checkNotNullParameter(launcherActivityInfo2, "o2");
        // Labels are turned into strings before comparing, so a null label from either side throws
        // here.
        return StringsKt.compareTo(launcherActivityInfo.getLabel().toString(), launcherActivityInfo2.getLabel().toString(), true);
    }
}
