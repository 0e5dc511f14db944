/*
 * Registers itself as an OnNmeaMessageListener on the LocationManager and hands each sentence to
 * processNmeaMessage; it is usable only on API 24 and later, which NmeaManagerFactory checks.
 */
package com.fenteno.hud.nmea

import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build
import androidx.annotation.RequiresApi
import com.fenteno.hud.permissions.PermissionsChecker

@RequiresApi(Build.VERSION_CODES.N)
class ModernNmeaManager(
    locationManager: LocationManager,
    permissionsChecker: PermissionsChecker
) : BaseNmeaManagerImpl(locationManager, permissionsChecker), OnNmeaMessageListener {

    override fun startNmeaListening() {
        locationManager.addNmeaListener(this)
    }

    override fun stopNmeaListening() {
        // Removes the same instance that startNmeaListening added.
        locationManager.removeNmeaListener(this)
    }

    override fun onNmeaMessage(message: String, timestamp: Long) {
        processNmeaMessage(message)
    }
}
