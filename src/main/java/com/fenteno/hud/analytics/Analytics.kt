/*
 * Routes analytics calls through one process-wide logger held in the companion object; until
 * setLogger replaces it, every logEvent and logScreen call goes to a logger that does nothing.
 */
package com.fenteno.hud.analytics

import android.app.Activity

/**
 * Entry point for logger
 */
class Analytics {
    companion object {

        private var logger: AnalyticsLogger = NoOpAnalyticsLogger()

        /**
         * Sets logger
         */
        fun setLogger(logger: AnalyticsLogger) {
            this.logger = logger
        }

        /**
         * Logs event.
         */
        fun logEvent(event: String, attributes: Map<String, String>) {
            logger.logEvent(event, attributes)
        }

        fun logScreen(activity: Activity, screenName: String) {
            logger.logScreen(activity, screenName)
        }


    }
}
