/*
 * Handles a click on a folder menu entry, chosen by the int action code. Action 0 orders the
 * folder's items again and refreshes the folder. Action 1 expands it. Action 2 either toggles the
 * mask icon or opens an edit bottom sheet. Any other code does nothing. Actions 1 and 2 then
 * switch the folder into editing mode, while action 0 and unknown codes return before that step.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.folder.Folder;

import java.util.ArrayList;
import java.util.Collections;

import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

public final class FolderMenuClickListener implements View.OnClickListener {
    public final Folder.FolderRef folderRef;
    public final int action;

    public FolderMenuClickListener(Folder.FolderRef folderRef, int action) {
        this.folderRef = folderRef;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Folder.FolderRef folderRef = this.folderRef;
        int action = this.action;

        Folder folder;
        FolderInfo folderInfo;
        switch (action) {
            case 0:
                folder = folderRef.folder;

                ArrayList<View> items = folder.items;
                // The items list is ordered by rank for the content view, while the separate
                // sortedItems list is ordered by name.
                Collections.sort(items, ItemRankComparator.INSTANCE);
                Collections.sort(folder.sortedItems, ItemNameComparator.INSTANCE);
                // Math.max(-1, size) always equals items.size() for a list, so every item is
                // handed to the content view.
                folder.contentView.addItems(items, Math.max(-1, items.size()), true);
                folder.itemsReordered = true;
                folder.refreshItems();
                folderInfo = folder.folderInfo;
                if (folderInfo != null) {
                    // Masked folders redraw their icon after a reorder before the info is told the
                    // items moved.
                    if (folderInfo.isMask)
                        folder.folderIcon.refresh();
                    folder.folderInfo.onItemsReArranged();
                }

                return;
            case 1:
                folder = folderRef.folder;

                folder.setExpanded(true);

                break;
            case 2:
                folder = folderRef.folder;
                folderInfo = folder.folderInfo;

                // A masked folder only has showMaskIcon flipped and its icon redrawn; no sheet is
                // opened.
                if (folderInfo.isMask) {
                    boolean showMask = !folderInfo.showMaskIcon;

                    folderInfo.setShowMaskIcon(showMask);

                    folder.folderIcon.refresh();
                } else {
                    AbstractFloatingView.closeAllOpenViews(folder.launcher, true, AbstractFloatingView.TYPE_ALL);

                    // All open floating views are closed first. Inflating with the drag layer as
                    // root but attachToRoot false gives the sheet the drag layer's layout params
                    // without adding it to the drag layer; populateAndShow then fills the sheet
                    // from the folder info.
                    EditBottomSheet sheet = (EditBottomSheet) folder.launcher.getLayoutInflater().inflate(
                            R.layout.app_edit_bottom_sheet,
                            folder.launcher.dragLayer,
                            false
                    );
                    sheet.populateAndShow(folder.folderInfo);
                }
                break;
            default:
                return;
        }

        folderRef.folder.setEditing(true);
    }
}
