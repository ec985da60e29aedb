package com.android.launcher3;

/**
 * A child of a launcher item in a LauncherItemSnapshot, by id.
 */
public final class LauncherItemChild {
    /**
     * The child item's id; fixed once the child is built.
     */
    public final long id;

    public LauncherItemChild(long id) {
        this.id = id;
    }
}
