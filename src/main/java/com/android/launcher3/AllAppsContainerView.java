package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * The app drawer: the search field (while the setting shows it), the saved drawer tabs over the
 * list, and the grid of the chosen tab's apps. The all-apps tab shows the saved drawer folders
 * before the apps; a tap on a folder opens it.
 */
public class AllAppsContainerView extends LinearLayout {
    /**
     * The installed apps, in the order last given to setApps.
     */
    private final List<ShortcutInfo> apps = new ArrayList<>();
    /** The folders, then the apps, that the grid shows now. */
    private final List<ItemInfo> shown = new ArrayList<>();
    public final EditText searchField;
    private final LinearLayout tabs;
    public final RecyclerView list;
    /** The saved drawer folders, with their installed apps. */
    private final List<DrawerFolderInfo> folders = new ArrayList<>();
    /** The chosen saved tab, or null for the tab of all apps. */
    private DrawerFolderInfo currentTab;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Touches on the drawer don't reach the home screen under it.
        setClickable(true);
        searchField = new EditText(context);
        searchField.setSingleLine();
        searchField.setHint(R.string.all_apps_search_hint);
        searchField.setTextColor(Color.WHITE);
        // White with partial alpha, so the hint reads dimmer than typed text.
        searchField.setHintTextColor(0xB3FFFFFF);
        // Every edit refilters the grid at once.
        TextViewKt.doAfterTextChanged(searchField, text -> {
            showItems();
            return Unit.INSTANCE;
        });
        addView(searchField);
        HorizontalScrollView tabStrip = new HorizontalScrollView(context);
        tabs = new LinearLayout(context);
        tabStrip.addView(tabs);
        addView(tabStrip);
        list = new RecyclerView(context);
        ConfigManager grid = LauncherAppState.getInstance(context).getInvariantDeviceProfile();
        // The column count is read once, when the view is made.
        list.setLayoutManager(new GridLayoutManager(context, App.getPreferences().getDrawerColumns(grid.numColumns)));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BubbleTextView icon = new BubbleTextView(parent.getContext());
                // Every cell gets the profile's drawer cell height, whatever it shows.
                icon.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                        Launcher.getLauncher(parent.getContext()).getDeviceProfile().allAppsCellHeight));
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemInfo item = shown.get(position);
                // Anything else in shown is taken for a FolderInfo; showItems only ever adds
                // folders and apps.
                if (item instanceof ShortcutInfo) {
                    ((BubbleTextView) holder.itemView).applyFromShortcutInfo((ShortcutInfo) item);
                } else {
                    bindFolder((BubbleTextView) holder.itemView, (FolderInfo) item);
                }
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The installed apps that the drawer lists. */
    public List<ShortcutInfo> getApps() {
        return apps;
    }

    public void setApps(List<ShortcutInfo> newApps) {
        apps.clear();
        apps.addAll(newApps);
        searchField.setVisibility(App.getPreferences().isDrawerSearchBarShown() ? VISIBLE : GONE);
        // Tabs are rebuilt from the saved ones on every call, and the choice goes back to all
        // apps, since the old tab objects are dropped.
        List<DrawerFolderInfo> saved = SignatureVerifier.loadDrawerTabs();
        tabs.removeAllViews();
        currentTab = null;
        addTab(getContext().getString(R.string.all_apps_button_label), null);
        for (DrawerFolderInfo tab : saved) {
            addTab(tab.title, tab);
        }
        ((ViewGroup) tabs.getParent()).setVisibility(saved.isEmpty() ? GONE : VISIBLE);
        folders.clear();
        for (DrawerFolderInfo folder : SignatureVerifier.loadDrawerFolders()) {
            // Keeps only the contents that are installed, as the drawer's own app objects.
            folder.contents = installed(folder.contents);
            folders.add(folder);
        }
        showItems();
    }

    private void addTab(CharSequence title, DrawerFolderInfo tab) {
        TextView view = new TextView(getContext());
        // showItems compares this tag by identity to dim the tabs not chosen; null marks the
        // all-apps tab.
        view.setTag(tab);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        // 12dp in pixels; for example 36 px at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            currentTab = tab;
            showItems();
        });
        tabs.addView(view);
    }

    /**
     * Shows the chosen tab: a saved tab's installed apps, or the saved folders and all apps. With a
     * search typed, only the items whose label holds it.
     */
    private void showItems() {
        List<ItemInfo> items = new ArrayList<>();
        if (currentTab == null) {
            items.addAll(folders);
            items.addAll(apps);
        } else {
            items.addAll(installed(currentTab.contents));
        }
        // Both sides are lower-cased with the root locale, so case is ignored the same way on
        // every device; an empty query matches every item.
        String query = searchField.getText().toString().toLowerCase(Locale.ROOT);
        shown.clear();
        for (ItemInfo item : items) {
            // A null title becomes "null", which a query can match.
            if (String.valueOf(item.title).toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(item);
            }
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setAlpha(tabs.getChildAt(i).getTag() == currentTab ? 1f : 0.6f);
        }
        // The whole list is refreshed, since shown was rebuilt from scratch.
        list.getAdapter().notifyDataSetChanged();
    }

    /** The installed apps among the contents of a saved tab or folder. */
    private ArrayList<ShortcutInfo> installed(List<ShortcutInfo> contents) {
        ArrayList<ShortcutInfo> result = new ArrayList<>();
        for (ShortcutInfo content : contents) {
            // Matched by component name: an app listed twice in contents shows twice, and one not
            // installed is dropped.
            for (ShortcutInfo app : apps) {
                if (app.componentName.equals(content.componentName)) result.add(app);
            }
        }
        return result;
    }

    /** A drawer folder: its title over its icon, which a tap opens. */
    private void bindFolder(BubbleTextView view, FolderInfo folder) {
        Launcher launcher = Launcher.getLauncher(getContext());
        int size = launcher.getDeviceProfile().iconSizePx;
        FolderIcon folderIcon = new FolderIcon(launcher, folder, size);
        // The folder icon is drawn once into a bitmap of icon size, so the cell shows a still
        // image of the preview as it is now.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        folderIcon.renderer.drawBackground(canvas);
        folderIcon.renderer.drawPreview(canvas);
        Drawable icon = new BitmapDrawable(getResources(), bitmap);
        icon.setBounds(0, 0, size, size);
        view.setTag(folder);
        view.setText(folder.title);
        view.setCompoundDrawables(null, icon, null, null);
        // Each tap opens a new Folder over the same folder icon.
        view.setOnClickListener(v -> new Folder(launcher, folder, folderIcon).open());
        // A folder cell answers no long press.
        view.setOnLongClickListener(null);
    }
}
