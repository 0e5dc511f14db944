package com.seltetro.privacy.sdk.errors

import android.os.Debug
import android.os.Handler
import android.os.Looper

/**
 * Posts a tick to the main thread every interval; when the tick has not run by the next check, the
 * main thread is not responding and the listener gets an error with its stack trace, once until it
 * answers again.
 */
class ANRWatchDog(private val timeoutInterval: Long = DEFAULT_ANR_TIMEOUT) : Thread("ANRWatchDog") {

    fun interface ANRListener {
        fun onAppNotResponding(error: Throwable)
    }

    private val uiHandler = Handler(Looper.getMainLooper())
    private var listener: ANRListener? = null
    private var ignoreDebugger = false
    private var reportMainThreadOnly = false

    @Volatile
    private var ticked = true

    fun setANRListener(listener: ANRListener): ANRWatchDog {
        this.listener = listener
        return this
    }

    // True reports ANRs while a debugger is attached too.
    fun setIgnoreDebugger(ignoreDebugger: Boolean): ANRWatchDog {
        this.ignoreDebugger = ignoreDebugger
        return this
    }

    // Leaves the other threads' stack traces out of the report.
    fun setReportMainThreadOnly(): ANRWatchDog {
        reportMainThreadOnly = true
        return this
    }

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
            if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) continue
            listener?.onAppNotResponding(anrError())
            reported = true
        }
    }

    private fun anrError(): Throwable {
        val mainThread = Looper.getMainLooper().thread
        val error = Error("Application Not Responding for at least $timeoutInterval ms")
        error.stackTrace = mainThread.stackTrace
        if (!reportMainThreadOnly) {
            getAllStackTraces().filterKeys { it != mainThread }.forEach { (thread, trace) ->
                error.addSuppressed(Error(thread.name).apply { stackTrace = trace })
            }
        }
        return error
    }

    companion object {
        private const val DEFAULT_ANR_TIMEOUT = 5000L
    }
}
