package com.seltetro.privacy.sdk.errors

import android.content.Context
import io.sentry.Sentry

/**
 * Reports uncaught exceptions and ANRs to Sentry. A crash then goes on to the handler that was the
 * default before this one; an ANR is only reported.
 */
class ExceptionsHandler(context: Context) : Thread.UncaughtExceptionHandler {

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun setDefaultHandler(handler: Thread.UncaughtExceptionHandler?) {
        defaultHandler = handler
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        uncaughtException(thread, throwable, false)
    }

    fun uncaughtException(thread: Thread, throwable: Throwable, isAnr: Boolean) {
        Sentry.capture(throwable)
        if (!isAnr) {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
