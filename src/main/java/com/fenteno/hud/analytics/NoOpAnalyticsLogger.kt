package com.fenteno.hud.analytics

import android.app.Activity

/**
 * This is default logger which does nothing
 */
class NoOpAnalyticsLogger : AnalyticsLogger {
    /**
     * The default logger; every call is discarded.
     */
    override fun logEvent(event: String, attributes: Map<String, String>) {
        // no op
    }

    override fun logScreen(activity: Activity, screenName: String) {
        // no op
    }
}
