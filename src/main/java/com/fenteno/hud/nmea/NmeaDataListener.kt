/*
 * Callback through which parsed altitude values, in meters, reach subscribers.
 */
package com.fenteno.hud.nmea

interface NmeaDataListener {
    fun onAltitudeChanged(altitude: Float)
}
