/*
 * Exposes the single app-usage SQLite table through content URIs, creating the AppUsageDbHelper in
 * onCreate so that every later call shares it. A static UriMatcher sorts URIs into the whole table
 * or one row addressed by record id. delete accepts both forms, while insert and query accept only
 * the whole-table URI and throw IllegalArgumentException for anything else. update changes nothing
 * and reports zero rows.
 */
package com.brilabex.traffic.appusage.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class AppUsageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.brilabex.traffic.appusage";
    public static final String APP_USAGE_URI_PATH = "appusage";
    public static final Uri APP_USAGE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + APP_USAGE_URI_PATH);

    private static final int APP_USAGE = 1;
    private static final int APP_USAGE_ITEM = 2;

    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        mUriMatcher.addURI(AUTHORITY, APP_USAGE_URI_PATH, APP_USAGE);
        mUriMatcher.addURI(AUTHORITY, APP_USAGE_URI_PATH + "/#", APP_USAGE_ITEM);
    }

    private AppUsageDbHelper mDbHelper;

    public static Uri createItemUri(long id){
        return ContentUris.withAppendedId(APP_USAGE_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int match = mUriMatcher.match(uri);
        int affectedRecords;
        switch (match) {
            case APP_USAGE: {
                affectedRecords = db.delete(AppUsageDbHelper.SQLITE_APP_USAGE_TABLE, selection, selectionArgs);
                break;
            }
            case APP_USAGE_ITEM: {
                long id = ContentUris.parseId(uri);
                // Deletes by record_id alone and ignores the caller's selection and arguments; the
                // parsed id is bound as a string argument.
                affectedRecords = db.delete(AppUsageDbHelper.SQLITE_APP_USAGE_TABLE, AppUsageDbHelper.COLUMN_RECORD_ID + "=?", new String[]{"" + id});
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        return affectedRecords;
    }

    @Override
    public String getType(Uri uri) {
        int match = mUriMatcher.match(uri);
        switch (match) {
            case APP_USAGE:
                // Builds the type from the Android cursor base types plus the path, e.g.
                // vnd.android.cursor.dir/appusage for the whole table.
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + APP_USAGE_URI_PATH;
            case APP_USAGE_ITEM:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + APP_USAGE_URI_PATH;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (mUriMatcher.match(uri) != APP_USAGE) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is
        // appended unchanged, so a failed insert yields a URI ending in /-1.
        long rowId = db.insert(AppUsageDbHelper.SQLITE_APP_USAGE_TABLE, null, values);
        return ContentUris.withAppendedId(APP_USAGE_CONTENT_URI, rowId);
    }

    @Override
    public boolean onCreate() {
        mDbHelper = new AppUsageDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        if (mUriMatcher.match(uri) != APP_USAGE) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Projection, selection and sort order are passed through as given, with no grouping or
        // having clause.
        qb.setTables(AppUsageDbHelper.SQLITE_APP_USAGE_TABLE);
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        // Returns 0 for any URI without touching the database, so rows reached through this
        // provider are only inserted or deleted, never changed.
        return 0;
    }

}
