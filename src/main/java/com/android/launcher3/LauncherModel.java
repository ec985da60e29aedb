package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.utils.CustomAppFilter;

/**
 * The launcher's data: the installed apps that the drawer lists (sorted by label, without those the
 * app filter hides) and the home-screen items kept in launcher.db. A launcher that is bound gets
 * both again whenever they change, also when apps are installed or removed.
 */
public final class LauncherModel {
    private final Context context;
    private final LauncherDbHelper db;
    private final CustomAppFilter appFilter;
    /** Draws the calendar apps' icons with today's date and the clock app's with the time. */
    public final DynamicIconProvider iconProvider;
    private final ArrayList<ShortcutInfo> allApps = new ArrayList<>();
    private final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
    private Launcher callbacks;

    public LauncherModel(Context context) {
        this.context = context;
        this.db = new LauncherDbHelper(context);
        this.appFilter = new CustomAppFilter(context);
        this.iconProvider = new DynamicIconProvider(context);
        // Registered once per model; each package event becomes a task posted to the main thread
        // rather than run inside the callback.
        context.getSystemService(LauncherApps.class).registerCallback(new LauncherApps.Callback() {
            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_ADD, user, packageName));
            }

            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_REMOVE, user, packageName));
            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageName));
            }

            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            }
        });
    }

    /** Loads apps and items and binds them to the launcher. */
    public void startLoader(Launcher launcher) {
        // Order matters: drawer apps load first, because loadWorkspace seeds an empty database
        // from allApps and copies icons from it.
        callbacks = launcher;
        loadAllApps();
        loadWorkspace();
        bind();
    }

    /** Applies a change to one user's apps. */
    public void enqueueTask(UserEvent event) {
        // The event is not read: every user's apps are reloaded, and the home-screen items keep
        // their last load.
        loadAllApps();
        bind();
    }

    public List<ShortcutInfo> getAllApps() {
        // The live list, not a copy; loadAllApps clears and refills it in place, so holders see
        // each reload.
        return allApps;
    }

    public List<ItemInfo> getWorkspaceItems() {
        return workspaceItems;
    }

    /**
     * The app's icon: one kept for it in the icon database, else the icon pack's (through the
     * icons handler), else its own.
     */
    private Drawable getIcon(LauncherActivityInfo info, int density) {
        LauncherAppState app = LauncherAppState.getInstance(context);
        Drawable icon = app.iconDb.getIcon(info.getComponentName(), info.getUser());
        if (icon == null) {
            // Between the stored icon and the icon pack, the dynamic calendar or clock icon takes
            // its turn.
            icon = iconProvider.getIcon(info, density, false);
        }
        if (icon == null) {
            icon = app.getIconsHandler().getIcon(info.getComponentName());
        }
        return icon != null ? icon : info.getIcon(density);
    }

    /**
     * Loads the icons again after an icon change and binds them on the main thread: those of all
     * apps and items for -1, else those of the app of the item with that id.
     */
    public void refreshIcons(int itemId) {
        // For an id that matches no shortcut, component stays null and equals(null) is false, so
        // no drawer app reloads, but the copy loop below still runs.
        String component = null;
        for (ItemInfo item : getAllItems()) {
            // Folder contents are scanned too, so an item inside a folder can be picked; the last
            // match wins.
            if (item.id == itemId && item instanceof ShortcutInfo) {
                component = ((ShortcutInfo) item).componentName;
            }
        }
        int density = context.getResources().getDisplayMetrics().densityDpi;
        LauncherAppsCompat apps = LauncherAppsCompat.getInstance(context);
        for (ShortcutInfo app : allApps) {
            // -1 reloads every drawer app; otherwise only apps whose component string equals the
            // item's.
            if (itemId == -1 || app.componentName.equals(component)) {
                ComponentName target = app.getTargetComponent();
                // Only the activity whose component equals the target gets its icon; the package's
                // other activities are left.
                for (LauncherActivityInfo info : apps.getActivityList(target.getPackageName(), app.user)) {
                    if (info.getComponentName().equals(target)) {
                        app.icon = getIcon(info, density);
                    }
                }
            }
        }
        for (ItemInfo item : getAllItems()) {
            // Items with their own icon pack keep their icon; the rest take the drawer app's icon
            // for the same component.
            if (item instanceof ShortcutInfo && ((ShortcutInfo) item).customIconPack == null) {
                for (ShortcutInfo app : allApps) {
                    if (app.componentName.equals(((ShortcutInfo) item).componentName)) {
                        ((ShortcutInfo) item).icon = app.icon;
                    }
                }
            }
        }
        // Posted, so bind runs on the main thread even when this method is called from another
        // thread.
        new Handler(Looper.getMainLooper()).post(this::bind);
    }

    /** The home screen's items with those in its folders. */
    private List<ItemInfo> getAllItems() {
        // One level only: folders' contents are added, and the folders themselves stay in the
        // list.
        ArrayList<ItemInfo> items = new ArrayList<>(workspaceItems);
        for (ItemInfo item : workspaceItems) {
            if (item instanceof FolderInfo) {
                items.addAll(((FolderInfo) item).contents);
            }
        }
        return items;
    }

    /** Runs a model task (PackageUpdatedTask, ShortcutsChangedTask) on the main thread. */
    public void enqueueModelUpdateTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Loads the icons of one user's package again and binds them. */
    public void updatePackageIcons(String packageName, UserHandle user) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        for (ShortcutInfo app : allApps) {
            ComponentName target = app.getTargetComponent();
            // The user must match too, so the same package in another profile keeps its icons.
            if (target != null && target.getPackageName().equals(packageName) && app.user.equals(user)) {
                for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(packageName, user)) {
                    if (info.getComponentName().equals(target)) {
                        app.icon = getIcon(info, density);
                    }
                }
                for (ItemInfo item : getAllItems()) {
                    if (item instanceof ShortcutInfo && ((ShortcutInfo) item).customIconPack == null
                            && app.componentName.equals(((ShortcutInfo) item).componentName)) {
                        ((ShortcutInfo) item).icon = app.icon;
                    }
                }
            }
        }
        bind();
    }

    /**
     * Lists a newly installed package's apps in the drawer; while "pref_add_icon_to_home" is on,
     * each also gets an icon in the first free cell of the home screen.
     */
    public void addPackage(String packageName) {
        // Drawer apps reload first so the new package's activities are in allApps.
        loadAllApps();
        if (App.getPreferences().prefs.getBoolean("pref_add_icon_to_home", false)) {
            for (ShortcutInfo app : allApps) {
                if (packageName.equals(app.getTargetComponent().getPackageName())) {
                    // Reloaded before each search so the cell taken by the previous insert counts
                    // as used.
                    loadWorkspace();
                    int[] cell = findEmptyCell();
                    insertApp(db.getWritableDatabase(), app, cell[0], cell[1], cell[2]);
                }
            }
        }
        loadWorkspace();
        bind();
    }

    /** Takes a removed package's apps from the drawer, and its icons from the home screen and launcher.db. */
    public void removePackage(String packageName) {
        // Items inside folders are matched too, since getAllItems includes folder contents.
        for (ItemInfo item : getAllItems()) {
            ComponentName target = item.getTargetComponent();
            if (target != null && packageName.equals(target.getPackageName())) {
                db.getWritableDatabase().delete(LauncherDbHelper.TABLE_FAVORITES, "_id = ?",
                        new String[]{String.valueOf(item.id)});
            }
        }
        // Reloaded after the deletes so the drawer and home screen drop the package.
        loadAllApps();
        loadWorkspace();
        bind();
    }

    /** The first cell of the home screen (page, x, y) that no item of the desktop takes. */
    private int[] findEmptyCell() {
        int[] grid = getGridSize();
        // The page loop has no bound; it ends at the first free cell, at the latest on a page past
        // every item, provided the grid has a column and a row.
        for (int screen = 0; ; screen++) {
            for (int y = 0; y < grid[1]; y++) {
                for (int x = 0; x < grid[0]; x++) {
                    boolean taken = false;
                    // Only desktop items count; dock items never block a cell.
                    for (ItemInfo item : workspaceItems) {
                        taken |= item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId == screen
                                && item.cellX == x && item.cellY == y;
                    }
                    if (!taken) {
                        return new int[]{screen, x, y};
                    }
                }
            }
        }
    }

    /** The desktop's columns and rows. */
    private int[] getGridSize() {
        ConfigManager grid = LauncherAppState.getInstance(context).getInvariantDeviceProfile();
        // The preferences' columns and rows win; the device profile's serve as their defaults.
        return new int[]{App.getPreferences().getDesktopColumns(grid.numColumns),
                App.getPreferences().getDesktopRows(grid.numRows)};
    }

    /** Keeps an app's icon on the desktop, at a page and cell, in launcher.db. */
    private static void insertApp(SQLiteDatabase database, ShortcutInfo app, int screen, int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put("title", app.title.toString());
        // Stored as a URI; loadWorkspace parses it back with parseUri and skips rows without a
        // component.
        values.put("intent", app.intent.toUri(0));
        values.put("container", ItemInfo.CONTAINER_DESKTOP);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
        database.insert(LauncherDbHelper.TABLE_FAVORITES, null, values);
    }

    private void bind() {
        // Before startLoader there is no launcher, so changes are only kept in the model.
        if (callbacks != null) {
            callbacks.bindItems(workspaceItems, allApps);
        }
    }

    private void loadAllApps() {
        allApps.clear();
        List<LauncherActivityInfo> activities = new ArrayList<>();
        // Apps of every user profile go into one list, so the drawer mixes them.
        for (UserHandle user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            activities.addAll(LauncherAppsCompat.getInstance(context).getActivityList(null, user));
        }
        // Sorted before filtering, so allApps keeps label order.
        Collections.sort(activities, AppLabelComparator.INSTANCE);
        int density = context.getResources().getDisplayMetrics().densityDpi;
        for (LauncherActivityInfo info : activities) {
            if (appFilter.shouldShowApp(info.getComponentName())) {
                ShortcutInfo app = new ShortcutInfo(info.getComponentName(), info.getLabel(), getIcon(info, density));
                app.user = info.getUser();
                allApps.add(app);
            }
        }
    }

    /**
     * Reads the items of launcher.db. An empty database is first filled with the installed apps,
     * page by page in the grid's order.
     */
    private void loadWorkspace() {
        SQLiteDatabase database = db.getWritableDatabase();
        // Seeding runs only when the table has no rows, so deleting every item seeds it again at
        // the next load.
        if (android.database.DatabaseUtils.queryNumEntries(database, LauncherDbHelper.TABLE_FAVORITES) == 0) {
            int[] grid = getGridSize();
            int columns = grid[0];
            int rows = grid[1];
            for (int i = 0; i < allApps.size(); i++) {
                // Fills a page row by row: with 5 columns and 4 rows, app 23 goes to page 1
                // (23/20), x 3 (23%5), y 0 (23/5 = 4, 4%4).
                insertApp(database, allApps.get(i), i / (columns * rows), i % columns, (i / columns) % rows);
            }
        }
        workspaceItems.clear();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        // Ordered by cellX, which is also a folder item's rank, so folder contents come out in
        // rank order.
        try (Cursor c = database.query(LauncherDbHelper.TABLE_FAVORITES, null, null, null, null, null, "cellX")) {
            while (c.moveToNext()) {
                boolean isFolder = c.getInt(c.getColumnIndexOrThrow("itemType")) == ItemInfo.ITEM_TYPE_FOLDER;
                ItemInfo info = isFolder ? new FolderInfo() : new ShortcutInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                info.container = c.getInt(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                if (isFolder) {
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                    if (icon != null) {
                        ((FolderInfo) info).setFolderIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                    }
                    workspaceItems.add(info);
                    continue;
                }
                ShortcutInfo item = (ShortcutInfo) info;
                try {
                    item.intent = android.content.Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (java.net.URISyntaxException e) {
                    // Rows whose intent doesn't parse, or that name no component, are skipped for
                    // this load but stay in the database.
                    continue;
                }
                ComponentName component = item.intent.getComponent();
                if (component == null) {
                    continue;
                }
                item.componentName = component.flattenToString();
                // The icon comes from the drawer app with the same component; an app the filter
                // hides leaves it unset.
                for (ShortcutInfo app : allApps) {
                    if (item.componentName.equals(app.componentName)) {
                        item.icon = app.icon;
                    }
                }
                // A container of zero or more is read as a folder's id; any other goes on the home
                // screen.
                if (item.container >= 0) {
                    folderItems.add(item);
                } else {
                    workspaceItems.add(item);
                }
            }
        }
        // Each folder holds the items that name it as container, in the order of their rank.
        for (ShortcutInfo item : folderItems) {
            // A folder item whose folder row isn't found is left out of both lists.
            for (ItemInfo folder : workspaceItems) {
                if (folder.id == item.container && folder instanceof FolderInfo) {
                    ((FolderInfo) folder).contents.add(item);
                }
            }
        }
    }

    /** Puts an item in a cell of a page or of the dock, or in a folder (container: its id) at a rank (cellX). */
    public void moveItem(ItemInfo item, int container, int screen, int cellX, int cellY) {
        placeItem(item, container, screen, cellX, cellY);
        // Reloads from the database, so the model's item objects are new ones after the move.
        loadWorkspace();
        bind();
    }

    private void placeItem(ItemInfo item, int container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        updateItem(item);
    }

    /** Makes a folder in the target's cell that holds the target and then the dropped item. */
    public void createFolder(ItemInfo target, ItemInfo dropped) {
        ContentValues values = new ContentValues();
        values.put("title", context.getString(R.string.folder_name));
        values.put("container", target.container);
        values.put("screen", target.screenId);
        values.put("cellX", target.cellX);
        values.put("cellY", target.cellY);
        values.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        // The new row's id becomes the container of both items.
        int folderId = (int) db.getWritableDatabase().insert(LauncherDbHelper.TABLE_FAVORITES, null, values);
        // Target gets rank 0 and the dropped item rank 1, so the target comes first when read in
        // cellX order.
        placeItem(target, folderId, 0, 0, 0);
        placeItem(dropped, folderId, 0, 1, 0);
        loadWorkspace();
        bind();
    }

    /** Keeps an item's place, and a folder's chosen icon, in launcher.db. */
    public void updateItem(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        // Stored as PNG, where the quality argument is ignored; without a chosen icon the stored
        // one is left as is.
        if (item instanceof FolderInfo && ((FolderInfo) item).folderIcon != null) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            ((FolderInfo) item).folderIcon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        // Only the place and icon columns change; title, intent and type are untouched.
        db.getWritableDatabase().update(LauncherDbHelper.TABLE_FAVORITES, values, "_id = ?",
                new String[]{String.valueOf(item.id)});
    }
}
