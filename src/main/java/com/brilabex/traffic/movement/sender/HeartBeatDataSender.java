/*
 * Wraps one heartbeat send in a Single. subscribeTo creates a sender for each subscription; when
 * the source completes, the sender collects it into one list, sends it and emits sendData's
 * boolean. The source must complete before anything is sent, and an error from the source goes to
 * the Single instead. Disposing the Single disposes the sender.
 */
package com.brilabex.traffic.movement.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brilabex.traffic.R;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.utils.sender.AzureSender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * Sends the heartbeat sample(s) of one source in one request, in TrafficDataSender's format; the
 * Single gives whether the send succeeded, or the source's error.
 */
public class HeartBeatDataSender extends AzureSender<FcdEntity> {

    private final SingleEmitter<Boolean> mEmitter;

    private HeartBeatDataSender(@NonNull Context appContext, @NonNull SenderClientFactory.Builder deviceData, SingleEmitter<Boolean> emitter) {
        super(appContext, deviceData);
        mEmitter = emitter;
    }

    public static Single<Boolean> subscribeTo(Observable<FcdEntity> source, Context context, SenderClientFactory.Builder builder) {
        return Single.create(emitter -> {
            HeartBeatDataSender sender = new HeartBeatDataSender(context, builder, emitter);
            sender.subscribe(context, source);
            emitter.setCancellable(sender::dispose);
        });
    }

    @Override
    protected Disposable subscribeInternal(Observable<FcdEntity> source) {
        // toList waits for onComplete; a source that completes without items passes an empty list
        // to sendData.
        return source.toList().subscribe(list -> mEmitter.onSuccess(sendData(list)), mEmitter::onError);
    }

    @Override
    protected String getEventHubPath() {
        return mAppContext.getString(R.string.traffic_eventhub_path_heartbeat);
    }

    @Override
    protected void writeData(ByteArrayOutputStream dataFile, @NonNull List<FcdEntity> dataList) throws IOException {
        // Uses the same line format as traffic samples, so both Event Hub paths receive records of
        // the same shape.
        TrafficDataSender.writeLines(dataFile, dataList);
    }
}
