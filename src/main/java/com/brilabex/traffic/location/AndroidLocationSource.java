/*
 * Wraps Android's LocationManager as a reactive location source. getLocation builds one shared
 * stream, and its first subscriber registers a listener that forwards each fix to the emitter.
 * Every provider list pushed through setProviders replaces the current registrations, and the list
 * starts as the passive provider only. getLastKnownLocation combines the cached passive fix with
 * the first live fix.
 */
package com.brilabex.traffic.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.brilabex.traffic.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class AndroidLocationSource implements LocationSource {

    /**
     * A 5 s minimum interval and 0 m minimum distance, so updates are limited by time alone.
     */
    private static final long LOCATION_REQUEST_INTERVAL_IN_MILLISECONDS = TimeUnit.SECONDS.toMillis(5);
    private static final float LOCATION_REQUEST_INTERVAL_IN_METERS = 0;

    private final LocationManager locationManager;
    /**
     * A BehaviorSubject replays its latest list to each new subscriber, so a list set before
     * getLocation is subscribed still applies once it is.
     */
    private final BehaviorSubject<String[]> providers = BehaviorSubject.createDefault(new String[]{LocationManager.PASSIVE_PROVIDER});
    private Observable<Location> locationObservable;
    private LocationListener locationListener;

    public AndroidLocationSource(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    /**
     * For each emitted provider list, the listener is first removed from every provider and then
     * registered with each listed one in turn. A failure on one provider is logged, and the
     * remaining providers still register. Errors from the list stream itself go to
     * LocationErrorConsumer.
     */
    private static Disposable startLocationUpdates(
            final LocationManager locationManager,
            final LocationListener locationListener,
            final Observable<String[]> providerSource,
            final Looper looper) {
        return providerSource.subscribe(providers -> {
            stopLocationUpdates(locationManager, locationListener);
            for (String provider : providers) {
                try {
                    locationManager.requestLocationUpdates(provider, LOCATION_REQUEST_INTERVAL_IN_MILLISECONDS, LOCATION_REQUEST_INTERVAL_IN_METERS, locationListener, looper);
                } catch (Exception e) {
                    Logger.error("LocationManager requestLocationUpdates(): " + e.getMessage(), e);
                }
            }
        }, LocationErrorConsumer.INSTANCE);
    }

    /**
     * Does nothing until a listener exists. A NullPointerException from removeUpdates is logged,
     * not rethrown.
     */
    private static void stopLocationUpdates(LocationManager locationManager, final LocationListener locationListener) {
        if (locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (NullPointerException npe) {
                Logger.error("LocationManager removeUpdates() NullPointerException: " + npe.getMessage(), npe);
            }
        }
    }

    @Override
    public Single<Location> getLastKnownLocation() {
        // This Single signals during subscription, either with the passive provider's last fix or
        // with a NullPointerException when none is cached. ambWith keeps whichever source signals
        // first, success or error, and disposes the other.
        return Single.create((SingleOnSubscribe<Location>) emitter -> {
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (lastLocation == null) {
                emitter.onError(new NullPointerException());
            } else {
                emitter.onSuccess(lastLocation);
            }
        }).ambWith(this.getLocation().firstOrError());
    }

    @Override
    public synchronized Observable<Location> getLocation() {
        // Built once under the instance lock and then cached. share() gives all subscribers one
        // registration, which is set up on the first subscription and torn down when the last
        // subscriber disposes.
        if (locationObservable == null) {
            locationObservable = Observable.create((ObservableOnSubscribe<Location>) emitter -> {
                // Kept in a field so stopLocationUpdates can remove it later. Null fixes are
                // dropped.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if(location != null) {
                            emitter.onNext(location);
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {
                    }

                    @Override
                    public void onProviderEnabled(String s) {
                    }

                    @Override
                    public void onProviderDisabled(String s) {
                    }
                };

                // A thread with its own looper keeps callbacks there; a thread without one gets the
                // main looper, so a provider list set from any thread still registers.
                Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
                final Disposable updatesDisposable = startLocationUpdates(locationManager, locationListener, providers, looper);
                // Disposing the provider subscription first means a provider list arriving during
                // teardown cannot register the listener again after it has been removed.
                emitter.setCancellable(() -> {
                    updatesDisposable.dispose();
                    stopLocationUpdates(locationManager, locationListener);
                });
            }).share();
        }
        return locationObservable;
    }

    @Override
    public void setProviders(String... providers) {
        // With an active subscription, the listener is re-registered with exactly these providers.
        // Otherwise the list is held until the next subscription.
        this.providers.onNext(providers);
    }
}
