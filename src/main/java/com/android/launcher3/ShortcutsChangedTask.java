package com.android.launcher3;

import android.os.UserHandle;

import java.util.List;

/**
 * A model task for the changed shortcuts of one user's package: the package's icons are loaded
 * again and shown, so items of the package follow the new shortcuts.
 */
public final class ShortcutsChangedTask implements Runnable {
    public final String packageName;
    public final List<ShortcutInfo> shortcuts;
    public final UserHandle user;
    public final boolean updateIdMap;

    public ShortcutsChangedTask(String packageName, List<ShortcutInfo> shortcuts, UserHandle user, boolean updateIdMap) {
        this.packageName = packageName;
        this.shortcuts = shortcuts;
        this.user = user;
        this.updateIdMap = updateIdMap;
    }

    @Override
    public void run() {
        // Every icon of the package for this user is loaded again, whatever the shortcuts list
        // holds.
        LauncherAppState.getInstanceNoCreate().model.updatePackageIcons(packageName, user);
    }
}
