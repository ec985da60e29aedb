package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import java.util.Comparator;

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
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(launcherActivityInfo, "info1");
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(launcherActivityInfo2, "info2");
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(launcherActivityInfo, "o1");
        baPy3TuujsGLl4b7gDxmcE8hbUxvV.wPHidWoqjP5yB0gXJLwr33qBYVq7(launcherActivityInfo2, "o2");
        // Labels are turned into strings before comparing, so a null label from either side throws
        // here.
        return PW1Zz9JgVG.xXJ3xOuh4m4xelCEP(launcherActivityInfo.getLabel().toString(), launcherActivityInfo2.getLabel().toString(), true);
    }
}
