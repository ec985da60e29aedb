package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

import projekt.launcher.App;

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
        // A non-null icon makes this a mask folder; setting null turns it back into the preview of
        // its contents.
        isMask = icon != null;
    }

    /** A folder that shows a chosen icon (its mask icon) instead of the preview of its contents. */
    public boolean isMask;
    /** Whether a mask folder's chosen icon shows now. */
    public boolean showMaskIcon = true;

    public void setShowMaskIcon(boolean show) {
        showMaskIcon = show;
    }

    /** After the folder's items were put in a new order: each content's rank (cellX) becomes its place, and is kept. */
    public void onItemsReArranged() {
        // Ranks follow list order from 0, so the third item gets cellX 2, and each item is written
        // to the model on its own.
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).cellX = i;
            LauncherAppState.getInstance(App.getContext()).getModel().updateItem(contents.get(i));
        }
    }
}
