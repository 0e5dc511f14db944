/*
 * Timber tree that sends warnings and errors to Crashlytics; because super is not called, nothing
 * is also printed to logcat.
 */
package com.fenteno.hud.ui

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.WARN) {
            Crashlytics.log(priority, tag, message)
            // The throwable is reported separately as a non-fatal exception.
            if (t != null) {
                Crashlytics.logException(t)
            }
        }
    }
}
