/*
 * Starts and stops the traffic data SDK to follow both the TRAFFIC_TRACKING setting and the
 * speedometer lifecycle. The serviceInitialized flag stops the SDK from being initialized twice,
 * and every stop path clears it so the next start initializes again. A settings listener handles
 * toggles of the setting, but only between onStart and onStop.
 */
package com.fenteno.hud.fcd

import com.fenteno.hud.lifecycle.SpeedometerLifecycleObserver
import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import javax.inject.Inject

open class FcdTrackingManager @Inject constructor(
        private val fcdLibraryWrapper: FcdLibraryWrapper,
        private val settingsManager: SettingsManager
) : SpeedometerLifecycleObserver {

    /**
     * This must stay declared above the init block, because initializers run in order: if it were
     * declared later, it would reset to false after init had set it true.
     */
    private var serviceInitialized: Boolean = false

    init {
        initializeService()
    }

    private val settingChangedListener = { key: PreferenceKey ->
        if (key == PreferenceKey.TRAFFIC_TRACKING) {
            if (settingsManager.isTrafficTracking()) {
                initializeService()
            } else {
                fcdLibraryWrapper.stop()
                serviceInitialized = false
            }
        }
    }

    override fun onStart() {
        // Changes made while stopped are not heard, so the initializeService call that follows
        // re-reads the setting.
        settingsManager.addListener(settingChangedListener)
        initializeService()
    }

    override fun onStop() {
        settingsManager.removeListener(settingChangedListener)
        // This is called even if the SDK was never initialized, for example when tracking was off.
        fcdLibraryWrapper.stop()
        serviceInitialized = false
    }

    private fun initializeService() {
        if (settingsManager.isTrafficTracking()) {
            if (!serviceInitialized) {
                fcdLibraryWrapper.initialize()
                serviceInitialized = true
            }
        }
    }
}
