/*
 * Groups traffic samples into lists of BATCH_SIZE and sends each list through AzureSender to the
 * traffic Event Hub path. Each sample is written as one UTF-8 line from
 * FcdEntity.createDataOutputFormat, and writeLines is shared with HeartBeatDataSender.
 */
package com.brilabex.traffic.movement.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brilabex.traffic.R;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.utils.Logger;
import com.brilabex.traffic.utils.sender.AzureSender;
import com.brilabex.traffic.utils.sender.Sender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * Sends traffic samples in batches of BATCH_SIZE, each sample a line of FcdEntity's output format.
 */
public class TrafficDataSender extends AzureSender<FcdEntity> {

    static final int BATCH_SIZE = 10;

    TrafficDataSender(@NonNull Context appContext, @NonNull SenderClientFactory.Builder deviceData) {
        super(appContext, deviceData);
    }

    public static Sender<FcdEntity> subscribeTo(Observable<FcdEntity> source, Context context, SenderClientFactory.Builder builder) {
        TrafficDataSender sender = new TrafficDataSender(context, builder);
        sender.subscribe(context, source);
        return sender;
    }

    @Override
    protected Disposable subscribeInternal(Observable<FcdEntity> source) {
        // Each full group of 10 is sent as it fills. When the source completes, the last partial
        // group is emitted too, but on error it is dropped and the error is only logged.
        // sendData's result is ignored, so a failed batch is not sent again.
        return source.buffer(BATCH_SIZE).subscribe(this::sendData, throwable -> Logger.error("Traffic data stream ended", throwable));
    }

    @Override
    protected void writeData(ByteArrayOutputStream dataFile, @NonNull List<FcdEntity> dataList) throws IOException {
        writeLines(dataFile, dataList);
    }

    static void writeLines(ByteArrayOutputStream dataFile, List<FcdEntity> dataList) throws IOException {
        for (FcdEntity entity : dataList) {
            // Entities are written back to back, and each line ends with its own newline.
            dataFile.write(entity.createDataOutputFormat().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected String getEventHubPath() {
        return mAppContext.getString(R.string.traffic_eventhub_path_traffic);
    }
}
