package com.fenteno.hud.analytics

import android.app.Activity

/**
 * Logger interface
 */
interface AnalyticsLogger {
    /**
     * This method should handle strings and logger attributes
     */
    fun logEvent(event: String, attributes: Map<String, String>)

    /**
     * This method logs open screen event
     */
    fun logScreen(activity: Activity, screenName: String)

}
