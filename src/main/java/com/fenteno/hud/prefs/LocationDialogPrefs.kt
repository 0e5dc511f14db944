/*
 * Keeps a single flag in SharedPreferences recording that the location permission dialog was
 * shown.
 */
package com.fenteno.hud.prefs

import android.content.SharedPreferences

class LocationDialogPrefs(private val sharedPreferences: SharedPreferences) {
    /**
     * Returns false while the key has never been written.
     */
    fun isLocationPermissionDialogShown() =
        readBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, false)

    /**
     * Only ever writes true, and no method clears it; apply() saves asynchronously.
     */
    fun setLocationPermissionDialogShown() =
        sharedPreferences.edit().putBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, true).apply()

    private fun readBoolean(key: String, defaultValue: Boolean) = sharedPreferences.getBoolean(key, defaultValue)

    private companion object {
        const val LOCATION_PERMISSION_DIALOG_SHOWN = "LOCATION_PERMISSION_DIALOG_SHOWN"
    }
}
