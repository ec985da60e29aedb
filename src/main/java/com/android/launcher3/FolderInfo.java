package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder of app icons.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    /** An icon chosen for the folder, or null for the preview of its contents. */
    public transient Bitmap folderIcon;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void setFolderIcon(Bitmap icon) {
        folderIcon = icon;
    }
}
