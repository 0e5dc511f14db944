package com.brilabex.traffic.location;

import android.location.Location;

import i.a.i_2;
import i.a.p;

/**
 * Source of device locations. The provider list decides which platform providers feed getLocation.
 */
public interface LocationSource {
    p<Location> getLastKnownLocation();

    i_2<Location> getLocation();

    void setProviders(String... providers);
}
