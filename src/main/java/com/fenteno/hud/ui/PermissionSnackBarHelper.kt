/*
 * Shows an indefinite snackbar after a permission is denied, choosing the message and action by
 * whether the system would still show a rationale. When no rationale is offered, the action opens
 * the app's settings screen and shows a toast. Otherwise it calls the component's retry listener.
 * Only the two location permissions have real texts; any other permission gets the blank string.
 */
package com.fenteno.hud.ui

import android.Manifest
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.hud.speedometer.R
import com.fenteno.hud.permissions.PermissionsManager

object PermissionSnackBarHelper {

    fun showPermissionDeniedSnackBar(
        view: View,
        permissionsManager: PermissionsManager,
        component: PermissionDeniedSnackBarComponent
    ) {
        // No rationale is treated as "don't ask again", so the user must be sent to settings
        // instead of being asked again.
        val startingSettings = !permissionsManager.shouldShowRationaleForPermission(component.deniedPermission)
        SnackbarHelper.createSnackBar(
            view,
            getRequestText(component.deniedPermission, startingSettings),
            Snackbar.LENGTH_INDEFINITE,
            R.string.enable,
            View.OnClickListener {
                if (startingSettings) {
                    SettingsHelper.showAppSettingsToast(view.context, getPermissionSettingsText(component.deniedPermission))
                } else {
                    component.retryListener.onRetry()
                }
            }
        ).show()
    }

    @StringRes
    fun getPermissionSettingsText(deniedPermission: String): Int =
        getPermissionSettingsTextResId(deniedPermission)

    @StringRes
    private fun getPermissionSettingsTextResId(deniedPermission: String): Int {
        return when (deniedPermission) {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.permission_screen_location_info
            else -> R.string.blank_string
        }
    }

    @StringRes
    private fun getRequestText(deniedPermission: String, neverAskAgain: Boolean): Int {
        // neverAskAgain is the caller's startingSettings flag, which picks the settings variant of
        // the location text.
        return if (deniedPermission == Manifest.permission.ACCESS_FINE_LOCATION || deniedPermission == Manifest.permission.ACCESS_COARSE_LOCATION) {
            if (neverAskAgain) R.string.permission_location_snack_bar_text_settings else R.string.permission_location_snack_bar_text
        } else {
            R.string.blank_string
        }
    }
}
