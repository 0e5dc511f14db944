/*
 * Defines the schema of the app-usage database file and opens it through SQLiteOpenHelper at
 * schema version 1. onCreate creates the one table. onUpgrade and onDowngrade both handle any
 * version change by dropping that table and creating it again, so stored rows do not survive a
 * version change. The content provider and the package receiver use the column constants to build
 * queries and rows.
 */
package com.brilabex.traffic.appusage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppUsageDbHelper extends SQLiteOpenHelper {

    public final static String SQLITE_APP_USAGE_TABLE = "App_action";

    private static final String DATABASE_NAME = "App_usage.sqlite";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and in this class both of those clear the table.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String COLUMN_RECORD_ID = "record_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_DEVICE_OS_VERSION = "device_os_version";
    public static final String COLUMN_APP_VERSION = "app_version";
    public static final String COLUMN_INSTALLED_VERSION = "installed_version";
    public static final String COLUMN_INTERNAL_STORAGE_CAPACITY = "internal_storage_capacity";
    public static final String COLUMN_INTERNAL_STORAGE_USED_CAPACITY = "internal_storage_used_capacity";
    public static final String COLUMN_EXTERNAL_STORAGE_CAPACITY = "external_storage_capacity";
    public static final String COLUMN_EXTERNAL_STORAGE_USED_CAPACITY = "external_storage_used_capacity";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_BATTERY_LEVEL = "battery_level";
    /**
     * The stored name is charging_level, declared REAL below; callers refer to it only through
     * this constant, so the name mismatch does not reach them.
     */
    public static final String COLUMN_CHARGING_STATUS = "charging_level";
    public static final String COLUMN_APP_ACTION = "app_Action";
    public static final String COLUMN_PERMISSIONS = "permissions";
    public static final String COLUMN_APP_NAME = "app_name";
    public static final String COLUMN_IS_SYSTEM_APP = "system_app";

    /**
     * AUTOINCREMENT on record_id makes SQLite hand out increasing ids and never reuse those of
     * deleted rows. "if not exists" turns the statement into a no-op when the table is already
     * there.
     */
    private final static String APP_USAGE_TABLE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_APP_USAGE_TABLE + " (" +
                    COLUMN_RECORD_ID + " INTEGER PRIMARY KEY autoincrement," +
                    COLUMN_TIMESTAMP + " INTEGER" + ", " +
                    COLUMN_DEVICE_OS_VERSION + " TEXT" + ", " +
                    COLUMN_APP_VERSION + " TEXT" + ", " +
                    COLUMN_APP_NAME + " TEXT" + ", " +
                    COLUMN_INSTALLED_VERSION + " TEXT" + ", " +
                    COLUMN_INTERNAL_STORAGE_CAPACITY + " INTEGER" + ", " +
                    COLUMN_INTERNAL_STORAGE_USED_CAPACITY + " INTEGER" + ", " +
                    COLUMN_EXTERNAL_STORAGE_CAPACITY + " INTEGER" + ", " +
                    COLUMN_EXTERNAL_STORAGE_USED_CAPACITY + " INTEGER" + ", " +
                    COLUMN_PACKAGE_NAME + " TEXT" + ", " +
                    COLUMN_BATTERY_LEVEL + " REAL" + ", " +
                    COLUMN_CHARGING_STATUS + " REAL" + ", " +
                    COLUMN_APP_ACTION + " TEXT" + ", " +
                    COLUMN_PERMISSIONS + " TEXT" + ", " +
                    COLUMN_IS_SYSTEM_APP + " INTEGER" +
                    ");"
            ;

    public AppUsageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The table is dropped before onCreate runs because the create statement's "if not exists"
     * would otherwise keep the old table and its rows.
     */
    private void recreateDB(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + SQLITE_APP_USAGE_TABLE);
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(APP_USAGE_TABLE_CREATE);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateDB(db);
    }

}
