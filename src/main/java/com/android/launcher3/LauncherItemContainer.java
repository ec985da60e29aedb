package com.android.launcher3;

/**
 * The container of a launcher item in a LauncherItemSnapshot, by id.
 */
public final class LauncherItemContainer {
    /**
     * The container's id; fixed at construction, so one object names one container.
     */
    public final long id;

    public LauncherItemContainer(long id) {
        this.id = id;
    }
}
