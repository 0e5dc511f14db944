/*
 * Chooses the NMEA manager implementation by the running platform's API level: ModernNmeaManager
 * on API 24 (N) and above, and LegacyNmeaManager below. For example, API 23 gets the reflective
 * legacy path.
 */
package com.fenteno.hud.nmea.factory

import android.location.LocationManager
import android.os.Build
import com.fenteno.hud.nmea.LegacyNmeaManager
import com.fenteno.hud.nmea.ModernNmeaManager
import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.permissions.PermissionsChecker

class NmeaManagerFactory {
    fun createNmeaManager(
        locationManager: LocationManager,
        permissionsChecker: PermissionsChecker
    ): NmeaManager {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ModernNmeaManager(locationManager, permissionsChecker)
        } else {
            LegacyNmeaManager(locationManager, permissionsChecker)
        }
    }
}
