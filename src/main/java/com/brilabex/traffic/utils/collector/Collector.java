/*
 * Gives collectors shared access to their CollectorService for country-code lookups and foreground
 * checks.
 */
package com.brilabex.traffic.utils.collector;

import android.location.Location;

import com.brilabex.traffic.CollectorService;

public abstract class Collector {

    public final CollectorService service;

    protected Collector(CollectorService service) {
        this.service = service;
    }

    public String getCountryCode(Location location) {
        return service.getCountryCode(location);
    }

    protected boolean isForeground() {
        // blockingFirst blocks the calling thread until the service's stream emits its first
        // value.
        return service.isForeground().blockingFirst();
    }

}
