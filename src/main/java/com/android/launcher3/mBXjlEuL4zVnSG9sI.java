package com.android.launcher3;

/**
 * A child of a launcher item in a LauncherItemSnapshot, by id.
 */
public final class mBXjlEuL4zVnSG9sI {
    public final long id;

    public mBXjlEuL4zVnSG9sI(long id) {
        this.id = id;
    }
}
