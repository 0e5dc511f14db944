/*
 * Forwards analytics events and screen views to Firebase Analytics, fetching the FirebaseAnalytics
 * instance from the stored context on each call.
 */
package com.fenteno.hud.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * This logger collect analytics with help of Firebase Analytics
 */
class FirebaseAnalyticsLogger constructor(private val context: Context) : AnalyticsLogger {
    override fun logEvent(event: String, attributes: Map<String, String>) {
        val bundle = Bundle()
        // Each attribute is copied into the bundle as a string parameter under its own key; an
        // empty map gives an empty bundle.
        for ((key, value) in attributes) {
            bundle.putString(key, value)
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    override fun logScreen(activity: Activity, screenName: String) {
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenName, null)
    }
}
