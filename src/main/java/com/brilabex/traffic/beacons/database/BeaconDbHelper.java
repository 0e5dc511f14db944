/*
 * Builds a SupportSQLiteOpenHelper for one local SQLite database with a single table of beacon
 * rows. Each row has an auto-incrementing id, a text payload and a timestamp, and the table is
 * created when the database is first opened.
 */
package com.brilabex.traffic.beacons.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class BeaconDbHelper extends SupportSQLiteOpenHelper.Callback {

    public static final String SQLITE_BEACONS_TABLE = "beacons";
    public static final String COLUMN_DATA = "data";

    public static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_RECORD_ID = "beacon_id";

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "beacons.sqlite";

    private BeaconDbHelper(int version) {
        super(version);
    }

    /**
     * Each call returns a new helper over the same database file. The helper is given the
     * application context rather than the caller's context.
     */
    public static SupportSQLiteOpenHelper getDbHelper(Context context) {
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context.getApplicationContext());
        builder.name(DATABASE_NAME);
        builder.callback(new BeaconDbHelper(DATABASE_VERSION));
        return factory.create(builder.build());
    }

    /**
     * "if not exists" keeps this statement harmless when the table is already there. The LONG type
     * name gives the timestamp column numeric affinity in SQLite.
     */
    private static final String BEACONS_TABLE_CREATE = "CREATE TABLE if not exists " + SQLITE_BEACONS_TABLE + " (" +
            COLUMN_RECORD_ID + " INTEGER PRIMARY KEY autoincrement," +
            COLUMN_DATA + " TEXT," +
            COLUMN_TIMESTAMP + " LONG" +
            ");";

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL(BEACONS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
