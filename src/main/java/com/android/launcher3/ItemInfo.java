/*
 * Holds where a home-screen item sits (container, page, cell) and its type, title and user, all in
 * public fields that callers write directly. dumpProperties joins them into one line of text.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item of the home screen: where it sits (container, page, cell) and what it shows.
 */
public class ItemInfo {
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;

    public long id = -1;
    public int itemType;
    public int container = CONTAINER_DESKTOP;
    public int screenId;
    public int cellX;
    public int cellY;
    public CharSequence title;
    /**
     * Defaults to the user the launcher process runs as. Being transient, it is skipped by Java
     * serialization.
     */
    public transient UserHandle user = Process.myUserHandle();

    public ComponentName getTargetComponent() {
        // The base item has no target component, so callers get null here.
        return null;
    }

    public String dumpProperties() {
        return "id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cell(" + cellX + "," + cellY + ") title=" + title;
    }
}
