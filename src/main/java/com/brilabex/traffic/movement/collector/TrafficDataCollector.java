/*
 * Turns a live location stream into FcdEntity records, keeping only accurate GPS fixes that arrive
 * as part of a sustained run. Counters track how many fixes arrived in close succession, and
 * output begins only after ten in a row. The deferred pipeline is shared, so all subscribers see
 * one filtered stream and one handler thread.
 */
package com.brilabex.traffic.movement.collector;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.brilabex.traffic.CollectorService;
import com.brilabex.traffic.location.LocationSource;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.utils.HandlerScheduler;
import com.brilabex.traffic.utils.MissingPermissionException;
import com.brilabex.traffic.utils.Utils;
import com.brilabex.traffic.utils.collector.Collector;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class TrafficDataCollector extends Collector {

    private static final String TAG = "TrafficDataCollector";

    /**
     * Run length of close fixes needed before emitting. It is also the cap for both counters.
     */
    private static final int LOCATION_QUALITY_THRESHOLD = 10;
    private static final float MIN_ACCEPTED_ACCURACY = 20f;
    /**
     * A fix arriving 8 s or more after the previous one counts as isolated.
     */
    private static final long MAX_CONTINUOUS_LOCATION_INTERVAL_IN_NANOSECONDS = TimeUnit.SECONDS.toNanos(8);

    private int mContinuousLocationsCount = 0;
    private int mIsolatedLocationsCount = 0;
    private long mLatestLocationTime = 0;

    public TrafficDataCollector(CollectorService service) { super(service);}

    /**
     * ContinuousFlow is flow of locations that are received faster than 8sec between each one
     */
    private boolean isContinuousFlow(final Location location) {
        // The first fix counts as continuous. The timestamp is updated on every call, so each fix
        // is compared with the previous valid one.
        boolean newContinuousLocation = mLatestLocationTime == 0 || location.getElapsedRealtimeNanos() - mLatestLocationTime < MAX_CONTINUOUS_LOCATION_INTERVAL_IN_NANOSECONDS;
        mLatestLocationTime = location.getElapsedRealtimeNanos();

        if (newContinuousLocation) {
            if (mContinuousLocationsCount < LOCATION_QUALITY_THRESHOLD)
                ++mContinuousLocationsCount;
            mIsolatedLocationsCount = 0;
        } else {
            if (mIsolatedLocationsCount < LOCATION_QUALITY_THRESHOLD)
                ++mIsolatedLocationsCount;
            // An isolated fix resets the run unless ten continuous fixes were already reached and
            // fewer than ten isolated fixes have followed. Example: at a count of 10, a 9 s gap
            // sets isolated to 1, keeps the count at 10 and still emits. Ten isolated fixes in a
            // row reset the count to 0.
            if (mIsolatedLocationsCount >= LOCATION_QUALITY_THRESHOLD || mContinuousLocationsCount < LOCATION_QUALITY_THRESHOLD) {
                mContinuousLocationsCount = 0;
            }
        }

        return mContinuousLocationsCount >= LOCATION_QUALITY_THRESHOLD;
    }

    /**
     * Passes only non-mock GPS fixes that have an accuracy of 20 m or better.
     */
    private boolean isValidLocation(final Location location) {
        return !Utils.Location.isMockLocation(location) && location.hasAccuracy() &&
                location.getAccuracy() <= MIN_ACCEPTED_ACCURACY &&
                !TextUtils.isEmpty(location.getProvider()) &&
                location.getProvider().equals(LocationManager.GPS_PROVIDER);

    }

    public Observable<FcdEntity> observeTrafficData(final LocationSource locationSource) {
        // Because share wraps the deferred source, the permission check and thread creation run
        // when the first subscriber arrives. They run again only after every subscriber has left
        // and a new one comes.
        return Observable.defer(() -> {
            if (!service.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                service.permissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                return Observable.error(new MissingPermissionException(Manifest.permission.ACCESS_FINE_LOCATION));
            }

            final String threadName = "traffic-thread";
            HandlerScheduler thread = HandlerScheduler.from(new HandlerThread(threadName, Process.THREAD_PRIORITY_DEFAULT));

            return locationSource.getLocation().subscribeOn(thread)
                    .filter(location -> {
                        if (isValidLocation(location)) {
                            // The continuity counters change only for valid fixes, so invalid
                            // fixes neither extend nor break a run.
                            return isContinuousFlow(location);
                        }
                        return false;
                    })
                    .map(location -> new FcdEntity(location, getCountryCode(location), isForeground()));
        }).share();
    }
}
