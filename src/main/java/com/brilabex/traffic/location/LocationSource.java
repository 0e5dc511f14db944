/*
 * Contract for a location feed: one last known fix, a live stream, and the providers it uses.
 */
package com.brilabex.traffic.location;

import android.location.Location;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface LocationSource {
    Single<Location> getLastKnownLocation();

    Observable<Location> getLocation();

    void setProviders(String... providers);
}
