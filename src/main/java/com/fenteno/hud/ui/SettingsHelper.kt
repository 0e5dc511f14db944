package com.fenteno.hud.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Misc application helper methods
 */
object SettingsHelper {
    /**
     * Converts the supplied [speedMps] value in meters per second to the appropriate
     * integer speed value determined by the supplied [unit]
     */
    fun toSpeedValue(speedMps: Float, unit: UnitLocale.Type): Int {
        // Same factors and 999 cap as DisplayFormatter.formatSpeedValue, but with no NaN check;
        // NaN.toInt() is 0.
        return (if (unit == UnitLocale.Type.Metric)
            (speedMps * 3.6f).toInt() // KM
        else
            (speedMps * 2.237f).toInt() // MPH
                ).coerceAtMost(999)
    }

    fun showAppSettingsToast(context: Context, @StringRes messageResId: Int) {
        // Opens this app's details screen first, then shows the toast over it. No new-task flag is
        // set on the intent.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
            "package", context.packageName, null)))
        Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_LONG).show()
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
