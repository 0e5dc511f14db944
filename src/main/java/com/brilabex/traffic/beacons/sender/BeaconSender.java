/*
 * Stores incoming beacons in SQLite and sends them in batches through AzureSender, so readings are
 * kept until a send succeeds. store runs for each beacon: it inserts one row and counts the rows.
 * Once the count reaches BATCH_SIZE, it reads every row in rowid order, sends them as one list,
 * and deletes up to the last rowid read only when sendData reports success. writeData serialises
 * the list as a BeaconList message.
 */
package com.brilabex.traffic.beacons.sender;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brilabex.traffic.R;
import com.brilabex.traffic.beacons.data.ProtoBuf;
import com.brilabex.traffic.beacons.database.BeaconDbHelper;
import com.brilabex.traffic.utils.Logger;
import com.brilabex.traffic.utils.sender.AzureSender;
import com.brilabex.traffic.utils.sender.Sender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * Buffers each beacon as a row of beacons.sqlite (data = Base64 of the Beacon message). Once
 * BATCH_SIZE rows are stored, all of them are sent as one BeaconList and deleted when the send
 * succeeds; rows that fail to send stay for the next batch.
 */
public class BeaconSender extends AzureSender<ProtoBuf.Beacon> {

    static final int BATCH_SIZE = 10;

    private final SupportSQLiteOpenHelper mDbHelper;

    private BeaconSender(@NonNull Context appContext, @NonNull SenderClientFactory.Builder deviceData) {
        super(appContext, deviceData);
        mDbHelper = BeaconDbHelper.getDbHelper(appContext);
    }

    public static Sender<ProtoBuf.Beacon> subscribeTo(Observable<ProtoBuf.Beacon> source, Context context, SenderClientFactory.Builder builder) {
        BeaconSender sender = new BeaconSender(context, builder);
        sender.subscribe(context, source);
        return sender;
    }

    @Override
    protected Disposable subscribeInternal(Observable<ProtoBuf.Beacon> source) {
        // An error from the beacon stream is only logged; the subscription ends there, and rows
        // already stored stay in the table.
        return source.subscribe(this::store, throwable -> Logger.error("Beacon stream ended", throwable));
    }

    private void store(ProtoBuf.Beacon beacon) {
        SupportSQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Base64 with NO_WRAP keeps each blob as a single-line text value; the decode below uses
        // the same flag.
        values.put(BeaconDbHelper.COLUMN_DATA, Base64.encodeToString(beacon.toByteArray(), Base64.NO_WRAP));
        values.put(BeaconDbHelper.COLUMN_TIMESTAMP, System.currentTimeMillis());
        db.insert(BeaconDbHelper.SQLITE_BEACONS_TABLE, SQLiteDatabase.CONFLICT_NONE, values);
        // A batch is triggered by the table's row count, not by beacons seen since the last send,
        // so after a failed send every later beacon retries the whole table.
        try (Cursor count = db.query("SELECT COUNT(*) FROM " + BeaconDbHelper.SQLITE_BEACONS_TABLE)) {
            if (!count.moveToFirst() || count.getLong(0) < BATCH_SIZE) {
                return;
            }
        }

        List<ProtoBuf.Beacon> stored = new ArrayList<>();
        // The highest rowid read sets the limit of the delete, so rows inserted after this read
        // are kept.
        long lastRowId = 0;
        try (Cursor cursor = db.query("SELECT rowid, " + BeaconDbHelper.COLUMN_DATA + " FROM " + BeaconDbHelper.SQLITE_BEACONS_TABLE + " ORDER BY rowid")) {
            while (cursor.moveToNext()) {
                lastRowId = cursor.getLong(0);
                stored.add(ProtoBuf.Beacon.parseFrom(Base64.decode(cursor.getString(1), Base64.NO_WRAP)));
            }
        } catch (IOException e) {
            Logger.error("Stored beacon unreadable", e);
            return;
        }
        if (sendData(stored)) {
            db.delete(BeaconDbHelper.SQLITE_BEACONS_TABLE, "rowid <= ?", new Object[]{lastRowId});
        }
    }

    @Override
    protected void writeData(ByteArrayOutputStream dataFile, @NonNull List<ProtoBuf.Beacon> dataList) throws IOException {
        ProtoBuf.BeaconList.newBuilder().addAllBeacon(dataList).build().writeTo(dataFile);
    }

    @Override
    protected String getEventHubPath() {
        return mAppContext.getString(R.string.traffic_eventhub_path_beacons);
    }
}
