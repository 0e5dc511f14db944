package com.seltetro.privacy.sdk

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The SDK's stored values, in the default preferences, where the IAB string is read by the app.
 */
internal class PreferencesManager(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    var deviceId: String?
        get() = preferences.getString(DEVICE_ID, null)
        set(value) = preferences.edit().putString(DEVICE_ID, value).apply()

    fun getTmString(): String? = preferences.getString(TM_STRING, null)

    fun setTmString(tmString: String) = preferences.edit().putString(TM_STRING, tmString).apply()

    fun setIabString(iabString: String?) = preferences.edit().putString(IAB_STRING, iabString).apply()

    companion object {
        private const val DEVICE_ID = "com.seltetro.privacy.sdk.device_id"
        private const val TM_STRING = "com.seltetro.privacy.sdk.tm_string"
        // IAB CMP in-app key of the consent string.
        private const val IAB_STRING = "IABConsent_ConsentString"
    }
}
