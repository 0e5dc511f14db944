package com.fenteno.hud.location.lifecycle

import android.Manifest
import com.fenteno.hud.lifecycle.SpeedometerLifecycleObserver
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.permissions.PermissionsChecker
import com.fenteno.hud.position.PositionManager

/**
 * Tracking starts only with fine location permission; running keeps nmea and GPS start and stop
 * paired.
 */
class GpsLifecycleController(
    private val settingsManager: SettingsManager,
    private val positionManager: PositionManager,
    private val nmeaManager: NmeaManager,
    private val permissionsChecker: PermissionsChecker
) : SpeedometerLifecycleObserver {


    private var running = false

    private fun startTracking() {
        nmeaManager.startListening()
        positionManager.openGpsConnection()
        running = true
    }

    private fun stopTracking() {
        nmeaManager.stopListening()
        positionManager.closeGpsConnection()
        running = false
    }

    override fun onForeground() {
        if (permissionsChecker.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // onForeground starts in either mode; in background mode onStart already started it, so
            // running skips a second start.
            if (!running) {
                startTracking()
            }
        }
    }

    override fun onStart() {
        if (permissionsChecker.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Only background mode starts tracking as early as onStart.
            if (settingsManager.isBackgroundMode()) {
                startTracking()
            }
        }
    }

    override fun onStop() {
        // Stops on every onStop, background mode or not.
        if (running) {
            stopTracking()
        }
    }

    override fun onBackground(isFinishing: Boolean) {
        // isFinishing is not read; the stored setting is queried. Turning background mode on
        // never starts tracking here.
        if (!settingsManager.isBackgroundMode() && running) {
            stopTracking()
        }
    }
}
