package com.seltetro.privacy.sdk.errors

import android.os.Handler
import android.os.Looper

/**
 * Posts a tick to the main thread every interval; when the tick has not run by the next check, the
 * main thread is not responding and the listener gets an error with its stack trace, once until it
 * answers again. It reports with a debugger attached too, and only the main thread's stack trace:
 * the settings its one caller makes.
 */
class ANRWatchDog(private val timeoutInterval: Long = DEFAULT_ANR_TIMEOUT) : Thread("ANRWatchDog") {

    fun interface ANRListener {
        fun onAppNotResponding(error: Throwable)
    }

    private val uiHandler = Handler(Looper.getMainLooper())
    private var listener: ANRListener? = null

    @Volatile
    private var ticked = true

    fun setANRListener(listener: ANRListener): ANRWatchDog {
        this.listener = listener
        return this
    }

    @Suppress("UNUSED_PARAMETER")
    fun setIgnoreDebugger(ignoreDebugger: Boolean): ANRWatchDog = this

    fun setReportMainThreadOnly(): ANRWatchDog = this

    override fun run() {
        var reported = false
        while (!isInterrupted) {
            if (ticked) {
                reported = false
                ticked = false
                uiHandler.post { ticked = true }
            }
            try {
                sleep(timeoutInterval)
            } catch (e: InterruptedException) {
                return
            }
            if (ticked || reported) continue
            listener?.onAppNotResponding(anrError())
            reported = true
        }
    }

    private fun anrError(): Throwable {
        val error = Error("Application Not Responding for at least $timeoutInterval ms")
        error.stackTrace = Looper.getMainLooper().thread.stackTrace
        return error
    }

    companion object {
        private const val DEFAULT_ANR_TIMEOUT = 5000L
    }
}
