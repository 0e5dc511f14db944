/*
 * Streams GPS speed, bearing and altitude as GeoPosition values through a subject, which
 * subscribers get from getPosition. openGpsConnection registers a high-accuracy fused location
 * request with a new callback, and closeGpsConnection removes that callback, so readings flow only
 * between the two calls.
 */
package com.fenteno.hud.position

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PositionManager(private val context: Context) {

    /**
     * Built on the first open and reused by every later open.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest().also {
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            it.interval = INTERVAL_MILLIS
            it.fastestInterval = FASTEST_INTERVAL_MILLIS
        }
    }

    private val positionSubject = PublishSubject.create<GeoPosition>()
    private lateinit var locationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null

    fun getPosition(): Observable<GeoPosition> {
        return positionSubject
    }

    fun openGpsConnection() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                if (result == null) return
                val location = result.lastLocation
                // A fix without speed is dropped entirely, so nothing is emitted even when its
                // bearing and altitude are known.
                if (!location.hasSpeed()) return
                val speed = location.speed
                val heading = location.bearing
                val altitude = location.altitude.toFloat()
                positionSubject.onNext(GeoPosition(speed, heading, altitude))
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
            }
        }
        locationClient = FusedLocationProviderClient(context)
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    /**
     * Before any open, locationCallback is null, so the lateinit client is never touched; a second
     * close is likewise a no-op.
     */
    fun closeGpsConnection() {
        locationCallback?.let {
            locationClient.removeLocationUpdates(it)
            locationCallback = null
        }
    }
}
