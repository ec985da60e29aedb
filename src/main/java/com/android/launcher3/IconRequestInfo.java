package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.folder.FolderIcon;

/** A request for the view of one item of the launcher: the folder icon with that item id. */
public final class IconRequestInfo {
    public final Launcher launcher;
    public final long itemId;

    public IconRequestInfo(Launcher launcher, long itemId) {
        this.launcher = launcher;
        this.itemId = itemId;
    }

    /** The folder icon of the item on the home screen or in the dock, or null. */
    public View loadItem() {
        View found = find(launcher.workspace);
        // The home screen is searched first, the dock only when nothing matched there.
        return found != null ? found : find(launcher.hotseat);
    }

    private View find(View view) {
        // Depth-first: the first folder icon with the id wins, and its children are not searched.
        if (view instanceof FolderIcon && ((FolderIcon) view).folderInfo.id == itemId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
