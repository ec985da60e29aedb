package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.FolderMenuClickListener;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * An open folder over the launcher: its items in a grid (three rows until it is expanded) and its
 * menu, whose entries (sort, expand, mask icon) run FolderMenuClickListener.
 */
public class Folder extends AbstractFloatingView {
    public static final Rect tmpRect = new Rect();
    /**
     * With COLLAPSED_ROWS, this caps a collapsed folder at 3 × 3 = 9 items.
     */
    private static final int COLUMNS = 3;
    private static final int COLLAPSED_ROWS = 3;

    public final Launcher launcher;
    public final FolderInfo folderInfo;
    public final FolderIcon folderIcon;
    /** The item views, in the order shown. */
    public final ArrayList<View> items = new ArrayList<>();
    /** The folder's items, in the order they are kept. */
    public final ArrayList<ShortcutInfo> sortedItems = new ArrayList<>();
    public final ContentView contentView;
    public boolean itemsReordered;
    private boolean expanded;
    private boolean editing;

    public Folder(Launcher launcher, FolderInfo folderInfo, FolderIcon folderIcon) {
        super(launcher, null);
        this.launcher = launcher;
        this.folderInfo = folderInfo;
        this.folderIcon = folderIcon;
        setOrientation(VERTICAL);
        // A plain panel in the folder icon's colour, darkened (or lightened for dark labels) where
        // the labels would not read on it.
        int panel = folderIcon.renderer.getBackgroundColor() | 0xFF000000;
        int text = App.getPreferences().getFolderIconTextColor();
        // Below 4.5:1 contrast, the panel is blended 70% toward black for light text and toward
        // white for dark text.
        setBackgroundColor(ColorUtils.calculateContrast(text, panel) >= 4.5 ? panel : ColorUtils.blendARGB(panel,
                ColorUtils.calculateLuminance(text) > 0.5 ? Color.BLACK : Color.WHITE, 0.7f));
        contentView = new ContentView(launcher);
        addView(contentView);
        LinearLayout menu = new LinearLayout(launcher);
        // One FolderRef is shared by all three menu entries.
        FolderRef ref = new FolderRef(this);
        // Indices 0, 1 and 2 match sort, expand and mask icon; FolderMenuClickListener receives
        // the index.
        for (int action = 0; action < 3; action++) {
            Button entry = new Button(launcher);
            entry.setText(new int[]{R.string.folder_sort, R.string.folder_expand, R.string.folder_mask_icon}[action]);
            entry.setOnClickListener(new FolderMenuClickListener(ref, action));
            menu.addView(entry);
        }
        addView(menu);
        // sortedItems starts as a copy of the folder's contents, and the views are built in that
        // order.
        sortedItems.addAll(folderInfo.contents);
        for (ShortcutInfo info : sortedItems) {
            BubbleTextView view = new BubbleTextView(launcher);
            view.applyFromShortcutInfo(info);
            // The folder's labels follow the folder icon text settings.
            view.isFolderIcon = true;
            // Called once by hand, so the label starts out from the current preferences.
            view.onSharedPreferenceChanged(launcher.prefs, null);
            items.add(view);
        }
        contentView.addItems(items, items.size(), false);
    }

    /** Opens the folder over the launcher. */
    public void open() {
        launcher.dragLayer.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // isOpen is set only after the view has been added.
        isOpen = true;
    }

    /** Shows the items again in the kept order; after a reorder, their ranks follow it. */
    public void refreshItems() {
        ArrayList<View> ordered = new ArrayList<>();
        for (ShortcutInfo info : sortedItems) {
            for (View view : items) {
                // Views are matched by tag identity: a view whose tag is not in sortedItems is
                // dropped from items.
                if (view.getTag() == info) {
                    ordered.add(view);
                }
            }
        }
        items.clear();
        items.addAll(ordered);
        // Only after a reorder do the folder's contents take the new order; otherwise just the
        // shown order changes.
        if (itemsReordered) {
            folderInfo.contents.clear();
            folderInfo.contents.addAll(sortedItems);
        }
        contentView.addItems(items, items.size(), false);
    }

    /** An expanded folder shows all its rows. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The grid is refilled, so the new row limit takes effect at once.
        contentView.addItems(items, items.size(), true);
    }

    /** While editing, the folder stays open when touched outside. */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    public boolean onTouchOutside(android.view.MotionEvent ev) {
        // A touch over the folder itself never closes it.
        if (!editing && !launcher.dragLayer.isEventOverView(this, ev)) {
            close(true);
            return true;
        }
        return false;
    }

    /** The grid of the folder's item views. */
    public final class ContentView extends GridLayout {
        ContentView(Context context) {
            super(context);
            setColumnCount(COLUMNS);
        }

        /** Shows the first count views, up to three rows unless the folder is expanded. */
        public void addItems(ArrayList<View> views, int count, boolean animate) {
            removeAllViews();
            // A collapsed folder shows at most nine; for example, 14 items show 9 until it is
            // expanded.
            int shown = expanded ? count : Math.min(count, COLUMNS * COLLAPSED_ROWS);
            for (int i = 0; i < shown; i++) {
                View view = views.get(i);
                // A view can have only one parent, so it is detached first.
                if (view.getParent() != null) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                ((ItemInfo) view.getTag()).cellX = i;
                addView(view);
            }
        }
    }

    /** The folder that a menu entry acts on. */
    public static final class FolderRef {
        public final Folder folder;

        public FolderRef(Folder folder) {
            this.folder = folder;
        }
    }
}
