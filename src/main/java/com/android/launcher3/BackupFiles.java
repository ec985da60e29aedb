package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import projekt.launcher.App;

/**
 * The backup files: a backup is a zip under the app's files (backups/) holding the home screen's
 * picture (preview.png), wallpaper.png, the settings file projekt.launcher_preferences.xml and the
 * home screen's launcher.db. Restoring first copies the parts out of the zip into the cache
 * (restore/), then puts back the chosen ones.
 */
public final class BackupFiles {
    public static final String PREVIEW = "preview.png";
    public static final String WALLPAPER = "wallpaper.png";
    public static final String SETTINGS = "projekt.launcher_preferences.xml";
    /**
     * The zip entry takes the database file's own name, so the entry and the file share it.
     */
    public static final String HOMESCREEN = LauncherDbHelper.DATABASE_NAME;

    private BackupFiles() {
    }

    /** The folder of the saved backups. */
    public static File getBackupDir(Context context) {
        return new File(context.getFilesDir(), "backups");
    }

    /** Saves a backup of the launcher as it is now; the wallpaper is left out when it is null. */
    public static File writeBackup(Context context, Bitmap preview, Bitmap wallpaper) throws IOException {
        // The settings and the items are read from their files, so pending writes go to disk first.
        App.getPreferences().prefs.edit().commit();
        LauncherDbHelper helper = new LauncherDbHelper(context);
        try (Cursor c = helper.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null)) {
            c.moveToFirst();
        }
        helper.close();

        File dir = getBackupDir(context);
        dir.mkdirs();
        // The time in milliseconds keeps each backup's name apart from earlier ones.
        File file = new File(dir, "backup-" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            putBitmap(out, PREVIEW, preview);
            if (wallpaper != null) {
                putBitmap(out, WALLPAPER, wallpaper);
            }
            // SharedPreferences keep this file under the data folder's shared_prefs.
            putFile(out, SETTINGS, new File(context.getDataDir(), "shared_prefs/" + SETTINGS));
            putFile(out, HOMESCREEN, context.getDatabasePath(HOMESCREEN));
        }
        return file;
    }

    private static void putBitmap(ZipOutputStream out, String name, Bitmap bitmap) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        // PNG is lossless and ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.closeEntry();
    }

    private static void putFile(ZipOutputStream out, String name, File file) throws IOException {
        // A part with no file yet, such as unwritten settings, is left out of the zip without an
        // error.
        if (!file.exists()) {
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /** Copies the backup's picture into the cache; a backup without one can't be read. */
    public static File extractPreview(Context context, BackupItem item) throws IOException {
        File preview = getRestoreFile(PREVIEW);
        if (!copyEntry(context.getContentResolver(), item.uri, PREVIEW, preview)) {
            throw new FileNotFoundException(PREVIEW + " not in " + item.uri);
        }
        return preview;
    }

    /** Copies one part of the backup into the cache; false when the backup doesn't hold it. */
    public static boolean copyBackupFile(ContentResolver resolver, BackupItem item, String name) throws IOException {
        return copyEntry(resolver, item.uri, name, getRestoreFile(name));
    }

    /** The copy of a backup's part in the cache. */
    public static File getRestoreFile(String name) {
        return new File(App.getContext().getCacheDir(), "restore/" + name);
    }

    /**
     * Each call opens the backup and scans it from the start. Only the first entry with the name
     * is copied.
     */
    private static boolean copyEntry(ContentResolver resolver, Uri uri, String name, File dest) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals(name)) {
                    // restore/ may not exist yet in the cache.
                    dest.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(dest)) {
                        // A ZipInputStream ends its reads at the end of the current entry, so only
                        // this part is copied.
                        copy(zip, out);
                    }
                    return true;
                }
            }
        }
        // The backup holds no entry of that name, and dest is left untouched.
        return false;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    /** Sets the backup's wallpaper as the wallpaper. */
    public static void restoreWallpaper(Context context) throws IOException {
        try (InputStream in = new FileInputStream(getRestoreFile(WALLPAPER))) {
            WallpaperManager.getInstance(context).setStream(in);
        }
    }

    /** Replaces the settings with those of the backup's settings file. */
    public static void restoreSettings(SharedPreferences prefs) throws IOException {
        // Each old key is removed by name: a clear() would tell the listeners of a null key.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            editor.remove(key);
        }
        try (InputStream in = new FileInputStream(getRestoreFile(SETTINGS))) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String setName = null;
            Set<String> set = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // The set is stored at its closing tag, once all its strings are read. This check
                // comes before the start-tag filter, which would otherwise skip it.
                if (event == XmlPullParser.END_TAG && parser.getName().equals("set")) {
                    editor.putStringSet(setName, set);
                    set = null;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Either value is null when the tag lacks it. Strings and set members take their
                // text from the body instead.
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                switch (parser.getName()) {
                    case "boolean":
                        editor.putBoolean(name, Boolean.parseBoolean(value));
                        break;
                    case "int":
                        // A number that doesn't parse throws out of this method, and nothing is
                        // committed.
                        editor.putInt(name, Integer.parseInt(value));
                        break;
                    case "long":
                        editor.putLong(name, Long.parseLong(value));
                        break;
                    case "float":
                        editor.putFloat(name, Float.parseFloat(value));
                        break;
                    case "string":
                        // Inside a set, each string element is one member. Elsewhere it is a named
                        // value.
                        if (set != null) {
                            // nextText leaves the parser on the string's end tag, and the loop's
                            // next() steps past it.
                            set.add(parser.nextText());
                        } else {
                            editor.putString(name, parser.nextText());
                        }
                        break;
                    case "set":
                        setName = name;
                        set = new HashSet<>();
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // Parse errors reach callers as IOException, the same as read errors. The editor is
            // not committed then.
            throw new IOException(e);
        }
        // commit writes before returning, so removals and restored values land together.
        editor.commit();
    }

    /** Replaces the home screen's items with those of the backup's launcher.db. */
    public static void restoreHomescreen(Context context) {
        LauncherDbHelper helper = new LauncherDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The backup copy in the cache is only read, never changed.
        try (SQLiteDatabase backup = SQLiteDatabase.openDatabase(getRestoreFile(HOMESCREEN).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = backup.query(LauncherDbHelper.TABLE_FAVORITES, null, null, null, null, null, "_id")) {
            // The delete and the inserts are one transaction. If it throws before
            // setTransactionSuccessful, the old items stay.
            db.beginTransaction();
            try {
                db.delete(LauncherDbHelper.TABLE_FAVORITES, null, null);
                while (c.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // Each row is copied column by column by name, keeping its _id.
                    DatabaseUtils.cursorRowToContentValues(c, values);
                    db.insert(LauncherDbHelper.TABLE_FAVORITES, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // The helper is closed only after the transaction has ended.
        helper.close();
    }
}
