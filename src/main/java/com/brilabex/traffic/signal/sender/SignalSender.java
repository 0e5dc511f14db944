/*
 * Data goes one way through this sender: subscribeTo creates it and hands it the source,
 * subscribeInternal turns each emitted reading into a one-item list for sendData, and writeData
 * serializes that list into the request body. The only shared state is the static GSON, built once
 * and used by every instance. The destination comes from a string resource through
 * getEventHubPath.
 */
package com.brilabex.traffic.signal.sender;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.brilabex.traffic.R;
import com.brilabex.traffic.signal.data.SignalInfoEntity;
import com.brilabex.traffic.utils.CharSequenceAdapter;
import com.brilabex.traffic.utils.Logger;
import com.brilabex.traffic.utils.sender.AzureSender;
import com.brilabex.traffic.utils.sender.Sender;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * Sends each signal reading as it comes, as a JSON array written by Gson. The framework types in a
 * reading (Location, ScanResult, SparseIntArray) are written through their public getters, since
 * their private fields are no stable form and are closed to reflection on newer Android versions.
 */
public class SignalSender extends AzureSender<SignalInfoEntity> {

    /**
     * Gson is thread-safe once create() has run, so one instance serves all senders. The
     * CharSequence adapter is registered for the whole type hierarchy, so it covers every
     * CharSequence subtype and not just the declared type.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(CharSequence.class, new CharSequenceAdapter())
            .registerTypeAdapter(Location.class, (JsonSerializer<Location>) (location, type, context) -> {
                // The has-flags, such as hasAltitude, are not written. A fix with no altitude or
                // speed therefore shows the 0 that the getters return.
                JsonObject json = new JsonObject();
                json.addProperty("provider", location.getProvider());
                json.addProperty("time", location.getTime());
                json.addProperty("latitude", location.getLatitude());
                json.addProperty("longitude", location.getLongitude());
                json.addProperty("altitude", location.getAltitude());
                json.addProperty("accuracy", location.getAccuracy());
                json.addProperty("speed", location.getSpeed());
                json.addProperty("bearing", location.getBearing());
                return json;
            })
            .registerTypeAdapter(ScanResult.class, (JsonSerializer<ScanResult>) (result, type, context) -> {
                JsonObject json = new JsonObject();
                // These are public fields of ScanResult, read directly. timestamp is in
                // microseconds since boot.
                json.addProperty("BSSID", result.BSSID);
                json.addProperty("SSID", result.SSID);
                json.addProperty("capabilities", result.capabilities);
                json.addProperty("level", result.level);
                json.addProperty("frequency", result.frequency);
                json.addProperty("timestamp", result.timestamp);
                return json;
            })
            .registerTypeAdapter(SparseIntArray.class, (JsonSerializer<SparseIntArray>) (array, type, context) -> {
                JsonObject json = new JsonObject();
                // JSON names must be strings, so each int key becomes its decimal text. Keys 3 and
                // 10 with values 7 and 2 give {"3":7,"10":2}, in the ascending key order that
                // SparseIntArray keeps.
                for (int i = 0; i < array.size(); i++) {
                    json.addProperty(String.valueOf(array.keyAt(i)), array.valueAt(i));
                }
                return json;
            })
            .create();

    private SignalSender(@NonNull Context appContext, @NonNull SenderClientFactory.Builder deviceData) {
        super(appContext, deviceData);
    }

    public static Sender<SignalInfoEntity> subscribeTo(Observable<SignalInfoEntity> source, Context context, SenderClientFactory.Builder builder) {
        SignalSender sender = new SignalSender(context, builder);
        sender.subscribe(context, source);
        return sender;
    }

    @Override
    protected Disposable subscribeInternal(Observable<SignalInfoEntity> source) {
        // Each reading is sent on its own, so writeData always receives a list of size one. An
        // error ends the subscription and is only logged, and completion has no handler.
        return source.subscribe(entity -> sendData(Collections.singletonList(entity)), throwable -> Logger.error("Signal data stream ended", throwable));
    }

    @Override
    protected void writeData(ByteArrayOutputStream dataFile, @NonNull List<SignalInfoEntity> dataList) throws IOException {
        // The whole list becomes one JSON array in UTF-8, so a single reading is written as
        // [{...}].
        dataFile.write(GSON.toJson(dataList).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected String getEventHubPath() {
        return mAppContext.getString(R.string.traffic_eventhub_path_signal);
    }
}
