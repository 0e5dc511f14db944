/*
 * Produces one FcdEntity from a single location fix on demand. At subscription time
 * observeHeartbeatData checks the fine-location permission. On a new handler thread it then either
 * reuses a recent cached GPS fix or requests one network update. If the device has GPS, a rejected
 * network fix leads to one GPS update. Disposal unregisters the listener and quits the thread.
 */
package com.brilabex.traffic.movement.collector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brilabex.traffic.CollectorService;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.utils.HandlerScheduler;
import com.brilabex.traffic.utils.MissingPermissionException;
import com.brilabex.traffic.utils.Utils;
import com.brilabex.traffic.utils.collector.Collector;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

public class HeartBeatTrafficDataCollector extends Collector {

    /**
     * Network fixes whose accuracy radius is larger than 50 m are rejected by isLocationValid.
     */
    protected static final float MIN_ACCEPTED_NETWORK_ACCURACY = 50;
    /**
     * Holds the listener from the latest request so the disposal action can unregister it. The
     * field is shared by every call on the same collector.
     */
    LocationListener mListener;
    /**
     * Ten minutes in nanoseconds, comparable with elapsed-realtime timestamps.
     */
    private static final long LOCATION_LAST_KNOWN_POSITION_TIME_TRESHOLD = TimeUnit.MINUTES.toNanos(10);

    public HeartBeatTrafficDataCollector(CollectorService service) { super(service); }

    /**
     * Accepts a fix only if it has an accuracy value and is at most 10 minutes old on the boot
     * clock. Example: a fix stamped 600 s after boot and checked at 1,100 s is 500 s old and
     * passes.
     */
    private boolean isLastKnownLocationValid(Location location) {
        if (location != null && location.hasAccuracy()) {
            long locationElapsedNanos = location.getElapsedRealtimeNanos();
            long timeFromBoot = SystemClock.elapsedRealtimeNanos();

            return (timeFromBoot - locationElapsedNanos) <= LOCATION_LAST_KNOWN_POSITION_TIME_TRESHOLD;
        } else {
            return false;
        }
    }

    /**
     * Rejects null, mock, accuracy-less and provider-less fixes, plus network fixes above 50 m.
     * Example: a network fix of 80 m fails, while a GPS fix of 80 m passes.
     */
    final boolean isLocationValid(Location location) {
        boolean isValid = location != null && !Utils.Location.isMockLocation(location) && location.hasAccuracy() && !TextUtils.isEmpty(location.getProvider());

        return isValid && !(LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) && location.getAccuracy() > MIN_ACCEPTED_NETWORK_ACCURACY);
    }

    /**
     * quitSafely, available from API 18, lets messages already queued run before the looper stops.
     * Older releases use quit instead.
     */
    private void quitThread(HandlerThread handlerThread) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();
        }
        else{
            handlerThread.quit();
        }
    }

    private void stopLocationUpdates(LocationManager locationManager) {
        if (mListener != null){
            locationManager.removeUpdates(mListener);
        }
    }


    @SuppressLint("MissingPermission")
    public Single<FcdEntity> observeHeartbeatData(final LocationManager locationManager, final boolean hasGps) {
        // defer runs the permission check and thread creation separately for each subscription.
        // When the permission is missing, the service is notified and the Single fails with
        // MissingPermissionException.
        return Single.defer(() -> {
            if (!service.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                service.permissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                return Single.error(new MissingPermissionException(Manifest.permission.ACCESS_FINE_LOCATION));
            }

            final String threadName = "heartbeat-thread";

            HandlerThread handlerThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_DEFAULT);

            HandlerScheduler thread = HandlerScheduler.from(handlerThread);

            return Single.create((SingleOnSubscribe<FcdEntity>) emitter -> {
                // The cleanup is registered before any request is made, so disposal at any point
                // removes the listener and ends the thread. It also runs after onSuccess or
                // onError, because the emitter disposes its resource on a terminal event.
                emitter.setDisposable(Disposables.fromAction(() -> {
                    stopLocationUpdates(locationManager);
                    quitThread(handlerThread);
                }));

                // Only the GPS provider's cached fix is considered. A missing or stale one falls
                // through to a live network request.
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (isLastKnownLocationValid(loc) && !emitter.isDisposed()){
                    FcdEntity fcdEntity = new FcdEntity(loc, getCountryCode(loc), false);
                    emitter.onSuccess(fcdEntity);
                }
                else{
                    mListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (isLocationValid(location)){
                                FcdEntity fcdEntity = new FcdEntity(location, getCountryCode(location), false);
                                emitter.onSuccess(fcdEntity);
                            }
                            else {
                                // A rejected network fix triggers one GPS request on the same
                                // listener when hasGps is true. A rejected GPS fix, or a rejected
                                // network fix without GPS, fails with
                                // UnsuccessfulLocationException.
                                if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) && hasGps) {
                                    locationManager.requestSingleUpdate(
                                            LocationManager.GPS_PROVIDER, mListener, null);
                                } else {
                                    emitter.onError(new UnsuccessfulLocationException());
                                }
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    };

                    // With a null looper, the callback is delivered on the calling thread's
                    // looper.
                    locationManager.requestSingleUpdate(
                            LocationManager.NETWORK_PROVIDER, mListener, null);
                }
            }).subscribeOn(thread);
        });
    }

    /**
     * Signals that no acceptable fix was obtained.
     */
    public static class UnsuccessfulLocationException extends Exception{
        //Exception informing about bad meassurements
    }

}
