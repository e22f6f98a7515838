/*
 * Serves one SQLite table of feed rows through a content provider, ignoring the URI's path for
 * every operation and using it only for change notifications. Cursors from query watch the given
 * URI, and insert, update and delete notify it, so observers of CONTENT_URI re-query after
 * FeedLoader writes. No constraint makes channel and video unique; that rests on the writer
 * updating before inserting.
 */
package com.mivorio.dev694692.app732897;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The feed items that YouTubeService loads, one row per video and channel id.
 */
public class FeedProvider extends ContentProvider {
    public static final String AUTHORITY = "com.mivorio.dev694692.app732897.feed";

    public static final class ItemsTable implements BaseColumns {
        public static final String TABLE = "items";
        /**
         * Callers use this URI for both queries and writes, so notifications from writes reach
         * cursors opened on it.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String CHANNEL_ID = "channel_id";
        public static final String VIDEO_ID = "video_id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String PUBLISHED = "published";
        public static final String THUMBNAIL = "thumbnail";
        public static final String ITEM_ORDER = "item_order";
        public static final String LAST_UPDATE = "last_update";
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database file feed.db at schema version 1.
            super(context, "feed.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _ID autoincrements; the other columns carry no constraints or indexes.
            db.execSQL("CREATE TABLE " + ItemsTable.TABLE + " (" + ItemsTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ItemsTable.CHANNEL_ID + " INTEGER, " + ItemsTable.VIDEO_ID + " TEXT, " + ItemsTable.TITLE + " TEXT, "
                    + ItemsTable.DESCRIPTION + " TEXT, " + ItemsTable.PUBLISHED + " TEXT, " + ItemsTable.THUMBNAIL + " TEXT, "
                    + ItemsTable.ITEM_ORDER + " INTEGER, " + ItemsTable.LAST_UPDATE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database opens on the first read or write.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, arguments and order come straight from the caller, and the uri does not pick
        // the table.
        Cursor cursor = helper.getReadableDatabase().query(ItemsTable.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the caller's uri so that a notifyChange on it marks the data as
        // changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always the directory type, whatever the uri.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + ItemsTable.TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(ItemsTable.TABLE, null, values);
        // Notifies even when the insert fails; each update or delete notifies too, even when zero
        // rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        // A failed insert yields -1 from SQLite, which is appended as the id.
        return ContentUris.withAppendedId(ItemsTable.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(ItemsTable.TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(ItemsTable.TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
