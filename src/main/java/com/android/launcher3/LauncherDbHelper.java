package com.android.launcher3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * launcher.db: the items of the home screen and the dock, one row each; a folder's items have its
 * _id as container, their rank in it as cellX, and a folder's chosen icon is kept as icon.
 */
public final class LauncherDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "launcher.db";
    public static final String TABLE_FAVORITES = "favorites";

    public LauncherDbHelper(Context context) {
        // Version 1 with no cursor factory; onUpgrade runs only once this number exceeds the
        // stored one.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so inserts without an _id get one assigned. A
        // folder's items store its _id as container.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, itemType INTEGER,"
                + " icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
