package com.android.launcher3;

import android.os.UserHandle;

/**
 * A model task for one user's package: OP_UPDATE (2) loads the package's icons again and shows
 * them.
 */
public final class PackageUpdatedTask implements Runnable {
    public static final int OP_UPDATE = 2;
    public final int op;
    public final UserHandle user;
    public final String packageName;

    public PackageUpdatedTask(int op, UserHandle user, String packageName) {
        this.op = op;
        this.user = user;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (op == OP_UPDATE) {
            LauncherAppState.getInstanceNoCreate().model.updatePackageIcons(packageName, user);
        }
    }
}
