package com.fenteno.hud.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.hud.speedometer.R

/**
 * Units, background mode and traffic tracking, on the default preferences that SettingsManager
 * listens to.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }
}
