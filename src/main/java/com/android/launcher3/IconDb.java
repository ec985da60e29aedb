package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The icons kept per app (icons.db): an icon chosen for an app, with the icon pack and drawable
 * it came from, and entries that {@link IconsHandler#rebuildIconCache} keeps across icon pack
 * changes. {@link #entries} holds the entries read or written so far.
 */
public class IconDb extends SQLiteOpenHelper {
    private static final String TABLE = "icons";
    /** Flag bit of an entry: the icon comes from an icon pack. */
    public static final int FLAG_ICON_PACK = 1;
    /** Flag bit of an entry: the icon has a pack's front image over it. */
    public static final int FLAG_FRONT_ICON = 2;

    /**
     * Every read and write of this map locks on the map itself, as it is used from several
     * threads.
     */
    public final Map<ComponentKey, IconEntry> entries = new HashMap<>();
    private final Context context;

    public IconDb(Context context) {
        // Version 1; raising it runs onUpgrade, which drops every kept icon.
        super(context, "icons.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per app and profile; the primary key lets storeEntry replace a row in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, "
                + "icon BLOB, label TEXT, iconPack TEXT, drawableName TEXT, flags INTEGER NOT NULL DEFAULT 0, "
                + "PRIMARY KEY (componentName, profileId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade empties the table, so kept icons do not survive a schema change.
        refreshDb(db);
    }

    /** One app's kept icon. */
    public static class IconEntry {
        public Bitmap icon;
        public String label;
        public String iconPack;
        public String drawableName;
        public boolean hasIconPackEntry;
        public boolean hasFrontIcon;
    }

    private long profileId(ComponentKey key) {
        // Rows name the profile by the user's serial number.
        return context.getSystemService(UserManager.class).getSerialNumberForUser(key.user);
    }

    /**
     * Reads the key's row into {@code entry}; false when there is none. A low-resolution read
     * decodes the icon at half size.
     */
    public boolean loadEntry(SQLiteDatabase db, ComponentKey key, IconEntry entry, boolean lowRes) {
        try (Cursor c = db.query(TABLE, new String[]{"icon", "label", "iconPack", "drawableName", "flags"},
                "componentName = ? AND profileId = ?",
                new String[]{key.componentName.flattenToString(), Long.toString(profileId(key))},
                null, null, null)) {
            // Only the first row is read; the primary key allows no more than one.
            if (!c.moveToNext()) {
                return false;
            }
            byte[] data = c.getBlob(0);
            // With no stored icon, entry.icon keeps whatever the caller put there.
            if (data != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves width and height: a stored 192x192 icon decodes as
                // 96x96.
                options.inSampleSize = lowRes ? 2 : 1;
                entry.icon = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
            entry.label = c.getString(1);
            entry.iconPack = c.getString(2);
            entry.drawableName = c.getString(3);
            int flags = c.getInt(4);
            entry.hasIconPackEntry = (flags & FLAG_ICON_PACK) != 0;
            entry.hasFrontIcon = (flags & FLAG_FRONT_ICON) != 0;
        }
        // An entry is cached only once a row was found.
        synchronized (entries) {
            entries.put(key, entry);
        }
        return true;
    }

    /** Writes the entry as the key's row, replacing any earlier one. */
    public void storeEntry(SQLiteDatabase db, IconEntry entry, ComponentKey key) {
        ContentValues values = new ContentValues();
        values.put("componentName", key.componentName.flattenToString());
        values.put("profileId", profileId(key));
        // With no icon the column is left out, so the replacing row's icon is null.
        if (entry.icon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless; the quality value is ignored for it.
            entry.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        values.put("label", entry.label);
        values.put("iconPack", entry.iconPack);
        values.put("drawableName", entry.drawableName);
        values.put("flags", (entry.hasIconPackEntry ? FLAG_ICON_PACK : 0) | (entry.hasFrontIcon ? FLAG_FRONT_ICON : 0));
        // REPLACE deletes the earlier row of the same component and profile before inserting.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        synchronized (entries) {
            entries.put(key, entry);
        }
    }

    /** Empties the table. */
    public void refreshDb(SQLiteDatabase db) {
        // Dropping and recreating empties the table; the entries map is left as it is.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Gives the entry the active pack's icon for the component. */
    public void applyIconPack(IconsHandler handler, IconEntry entry, ComponentName component) {
        String drawableName = handler.componentToDrawable.get(component.toString());
        entry.iconPack = handler.iconPackPackage;
        entry.drawableName = drawableName;
        // No appfilter match leaves drawableName null and clears the pack flag.
        entry.hasIconPackEntry = drawableName != null;
        // The front flag follows the pack as a whole: set when it has any front image.
        entry.hasFrontIcon = !handler.frontImages.isEmpty();
        entry.icon = IconsHandler.drawableToBitmap(handler.getIcon(component));
    }

    /**
     * Keeps {@code icon} as the item's app icon, with its label, icon pack and drawable name. The
     * entry's flags get the bits of {@code setFlags} and lose those of {@code clearFlags}.
     */
    public void storeIcon(int setFlags, int clearFlags, Drawable icon, ItemInfo info, String label, String iconPack, String drawableName) {
        ComponentKey key = new ComponentKey(info.getTargetComponent(), info.user);
        SQLiteDatabase db = getWritableDatabase();
        IconEntry entry = new IconEntry();
        // Loaded first so the old flags carry over; with no row they start at 0.
        loadEntry(db, key, entry, false);
        int flags = (entry.hasIconPackEntry ? FLAG_ICON_PACK : 0) | (entry.hasFrontIcon ? FLAG_FRONT_ICON : 0);
        // Clearing wins over setting: old 1, setFlags 2, clearFlags 1 gives (1 | 2) & ~1 = 2.
        flags = (flags | setFlags) & ~clearFlags;
        entry.hasIconPackEntry = (flags & FLAG_ICON_PACK) != 0;
        entry.hasFrontIcon = (flags & FLAG_FRONT_ICON) != 0;
        entry.icon = IconsHandler.drawableToBitmap(icon);
        entry.label = label;
        entry.iconPack = iconPack;
        entry.drawableName = drawableName;
        storeEntry(db, entry, key);
    }

    /** The icon kept for the app, or null. */
    public Drawable getIcon(ComponentName component, android.os.UserHandle user) {
        ComponentKey key = new ComponentKey(component, user);
        IconEntry entry;
        synchronized (entries) {
            entry = entries.get(key);
        }
        // Not cached yet: read from the database, which also caches it.
        if (entry == null) {
            entry = new IconEntry();
            if (!loadEntry(getReadableDatabase(), key, entry, false)) {
                return null;
            }
        }
        // A new drawable on each call, over the cached bitmap.
        return entry.icon == null ? null : new BitmapDrawable(context.getResources(), entry.icon);
    }
}
