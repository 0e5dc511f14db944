/*
 * Thin instance wrapper over the static TrafficDataSDK calls, so callers can depend on an
 * injectable object; every initialize builds a new Configuration from the provider.
 */
package com.fenteno.hud.fcd

import android.app.Application
import com.brilabex.traffic.TrafficDataSDK
import com.brilabex.traffic.utils.consent.UserConsentManager

class FcdLibraryWrapper(
    private val application: Application,
    private val fcdNotificationConfigurationProvider: TrafficConfigurationProvider
) {

    fun initialize() {
        TrafficDataSDK.initialize(application, fcdNotificationConfigurationProvider.createConfiguration())
    }

    /**
     * The consent value is the SDK's UserConsentStatus int constant, passed through both ways
     * unchanged.
     */
    @UserConsentManager.UserConsentStatus
    fun getUserConsent(): Int {
        return TrafficDataSDK.isUserConsentGiven()
    }

    fun stop() {
        TrafficDataSDK.stop()
    }

    fun setUserConsent(@UserConsentManager.UserConsentStatus status: Int) {
        TrafficDataSDK.setUserConsent(status)
    }
}
