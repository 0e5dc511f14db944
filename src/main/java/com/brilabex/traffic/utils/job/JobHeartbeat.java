/*
 * Runs a periodic WorkManager job that collects one heartbeat sample and sends it. The worker
 * itself serves as the CollectorService that the collector calls back into. createJob builds the
 * request that schedules the worker. Each run goes through createWork, which gets device data from
 * SenderClientFactory, feeds the collector's heartbeat stream into HeartBeatDataSender, and
 * reports success only once that send completes.
 */
package com.brilabex.traffic.utils.job;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import com.brilabex.traffic.CollectorService;
import com.brilabex.traffic.movement.collector.HeartBeatTrafficDataCollector;
import com.brilabex.traffic.movement.sender.HeartBeatDataSender;
import com.brilabex.traffic.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.brilabex.traffic.utils.sender.SenderClientFactory;

import java.util.concurrent.TimeUnit;

public class JobHeartbeat extends RxWorker implements CollectorService {

    public static final String JOB_HEARTBEAT_TAG = "JobHeartbeat";

    public JobHeartbeat(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    public static PeriodicWorkRequest createJob() {
        // Requests a run every 10 minutes, with a 2-minute flex window at the end of each period;
        // the tag lets callers find or cancel this work.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(JobHeartbeat.class, 10L,
                TimeUnit.MINUTES, 2L,
                TimeUnit.MINUTES);
        builder.addTag(JOB_HEARTBEAT_TAG);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // Runs wait for a network connection, since each one ends in a network send.
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setConstraints(constraintsBuilder.build());
        return builder.build();
    }

    @NonNull
    @Override
    public Single<ListenableWorker.Result> createWork() {
        // The collector gets this worker as its CollectorService, so its permission checks,
        // receivers and geocoding all use the application context.
        HeartBeatTrafficDataCollector heartBeatTrafficDataCollector = new HeartBeatTrafficDataCollector(this);
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without a location service there is nothing to collect, so the run fails at once instead
        // of asking for a retry.
        if (locationManager == null) {
            return Single.just(ListenableWorker.Result.failure());
        }
        // Device data arrives first, and only then is the heartbeat stream built and handed to the
        // sender; the flag tells the collector whether the device has a GPS receiver. If the
        // collector emits nothing within one minute, the timeout errors the stream. An error
        // anywhere in the chain makes RxWorker end the run as failed instead of reaching the
        // success result.
        return SenderClientFactory.create(getApplicationContext()).flatMapCompletable(deviceData -> HeartBeatDataSender.subscribeTo(
                heartBeatTrafficDataCollector.observeHeartbeatData(locationManager,
                        getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS))
                        .timeout(1L, TimeUnit.MINUTES).toObservable(), getApplicationContext(), deviceData)
                .toCompletable()
        ).andThen(
                Single.just(ListenableWorker.Result.success())
        );
    }

    @Override
    public String getCountryCode(Location location) {
        return Utils.Location.getCountryCodeUsingGeocoder(getApplicationContext(), location);
    }

    @Override
    public boolean hasPermissionGranted(String permission) {
        return Utils.Permissions.isPermissionGranted(getApplicationContext(), permission);
    }

    @Override
    public void permissionNotGranted(String permission) {
        //not used here
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Receivers go on the application context, so the collector must remove them through
        // unregisterReceiver with the same receiver object.
        return getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getApplicationContext().unregisterReceiver(receiver);
    }

    @Override
    public ContentResolver getContentResolver() {
        return getApplicationContext().getContentResolver();
    }

    @Override
    public void stopSelf() {
        //nothing is needed to stop
    }

    @Override
    public Observable<Boolean> isForeground() {
        //return always false
        return Observable.just(false);
    }
}
