/*
 * Turns raw NMEA sentences into a stream of altitude values. Subclasses register a platform NMEA
 * listener in startNmeaListening and pass each sentence to processNmeaMessage, which matches GGA
 * sentences and calls every registered NmeaDataListener with the parsed altitude. getAltitude adds
 * one such listener per subscriber and removes it on dispose. Subscribing and startListening are
 * independent, so values flow only while both are in effect. startListening refuses to start
 * without fine location permission.
 */
package com.fenteno.hud.nmea

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationManager
import com.fenteno.hud.permissions.PermissionsChecker
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

abstract class BaseNmeaManagerImpl protected constructor(
    protected val locationManager: LocationManager,
    private val permissionsChecker: PermissionsChecker
) : NmeaManager {

    companion object {

        /**
         * Matches a GGA sentence from any talker ID and captures its altitude, the ninth field, as
         * group 1. For example, an altitude field of 545.4 yields 545.4 and -12 yields -12.0,
         * while an empty altitude field makes the match fail, so that sentence is skipped.
         */
        private val ggaPattern = Pattern.compile(
            "\\$..GGA," +
                    "[^,]*," + // timestamp
                    "[^,]*," + // latitude
                    "[^,]*," + // direction
                    "[^,]*," + // longitude
                    "[^,]*," + // direction
                    "[^,]*," + // GPS quality (0=invalid)
                    "[^,]*," + // satellites
                    "[^,]*," + // horizontal dilution
                    "([+-]?\\d+(.\\d+)?)," + // altitude in meters
                    "[^,]*," + // M for meters
                    "[^,]*," + // height of geoid above WGS84 ellipsoid
                    "[^,]*," + // M for meters
                    "[^,]*," + // time in seconds since last DGPS update
                    "[^,]*\$" // DGPS station ID
        )
    }

    /**
     * Copy-on-write, so subscribers can be added or removed on other threads while
     * processNmeaMessage iterates a snapshot without ConcurrentModificationException.
     */
    private val nmeaDataListeners: MutableList<NmeaDataListener> = CopyOnWriteArrayList()

    override fun getAltitude(): Observable<Float> {
        // Emits until disposed and never completes or errors on its own.
        return Observable.create<Float> { emitter ->
            val listener = object : NmeaDataListener {
                override fun onAltitudeChanged(altitude: Float) {
                    emitter.onNext(altitude)
                }
            }
            addNmeaDataListener(listener)
            emitter.setCancellable { removeNmeaDataListener(listener) }
        }
    }

    protected abstract fun startNmeaListening()

    protected abstract fun stopNmeaListening()

    @SuppressLint("MissingPermission")
    override fun startListening() {
        if (!permissionsChecker.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            throw IllegalStateException("Missing ACCESS_FINE_LOCATION")
        }
        startNmeaListening()
    }

    override fun stopListening() {
        stopNmeaListening()
    }

    private fun removeNmeaDataListener(listener: NmeaDataListener) {
        nmeaDataListeners.remove(listener)
    }

    private fun addNmeaDataListener(listener: NmeaDataListener) {
        nmeaDataListeners.add(listener)
    }

    protected fun processNmeaMessage(message: String?) {
        if (message != null) {
            val ggaMatcher = ggaPattern.matcher(message)
            if (ggaMatcher.find()) {
                val altitude = ggaMatcher.group(1).toFloat()
                for (nmeaDataListener in nmeaDataListeners) {
                    nmeaDataListener.onAltitudeChanged(altitude)
                }
            }
        }
    }
}
