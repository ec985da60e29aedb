package com.android.launcher3;

import android.os.UserHandle;

/**
 * A model task for one user's package: OP_ADD (1) lists a newly installed package's apps,
 * OP_UPDATE (2) loads the package's icons again and shows them, OP_REMOVE (3) takes a removed
 * package's apps and icons away.
 */
public final class PackageUpdatedTask implements Runnable {
    public static final int OP_ADD = 1;
    public static final int OP_UPDATE = 2;
    public static final int OP_REMOVE = 3;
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
        LauncherModel model = LauncherAppState.getInstanceNoCreate().model;
        // Any op other than the three does nothing.
        if (op == OP_UPDATE) {
            model.updatePackageIcons(packageName, user);
        } else if (op == OP_ADD) {
            // Adding and removing act on packageName alone; only the update passes the user.
            model.addPackage(packageName);
        } else if (op == OP_REMOVE) {
            model.removePackage(packageName);
        }
    }
}
