/*
 * Feeds NMEA sentences to the base class through the GpsStatus.NmeaListener callback, registering
 * itself on the LocationManager through a reflective call.
 */
package com.fenteno.hud.nmea

import android.location.GpsStatus
import android.location.LocationManager
import com.fenteno.hud.permissions.PermissionsChecker
import timber.log.Timber

class LegacyNmeaManager(
    locationManager: LocationManager,
    permissionsChecker: PermissionsChecker
) : BaseNmeaManagerImpl(locationManager, permissionsChecker), GpsStatus.NmeaListener {

    override fun startNmeaListening() {
        try {
            // Looks up the public addNmeaListener(GpsStatus.NmeaListener) at runtime. If the
            // method is missing or the call throws, the error is only logged, so startListening
            // returns normally but no altitude is ever emitted.
            val method = locationManager.javaClass.getMethod(
                "addNmeaListener",
                GpsStatus.NmeaListener::class.java
            )
            method.invoke(locationManager, this)
        } catch (e: Throwable) {
            Timber.e(e, "Unable to add NmeaListener. :-(")
        }
    }

    override fun stopNmeaListening() {
        try {
            // Must pass the same instance that startNmeaListening added.
            val method = locationManager.javaClass.getMethod(
                "removeNmeaListener",
                GpsStatus.NmeaListener::class.java
            )
            method.invoke(locationManager, this)
        } catch (e: Throwable) {
            Timber.e(e, "Unable to remove NmeaListener. :-(")
        }
    }

    override fun onNmeaReceived(timestamp: Long, message: String) {
        processNmeaMessage(message)
    }
}
