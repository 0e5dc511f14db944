package com.fenteno.hud.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the process lifecycle (the Application adds it to ProcessLifecycleOwner) and the main
 * activity: a run begins when the app first comes to the foreground and ends when the main
 * activity finishes, not when it is only recreated.
 */
class SpeedometerLifecycleOwner(private val observers: List<SpeedometerLifecycleObserver>) :
    DefaultLifecycleObserver {

    private var started = false

    override fun onStart(owner: LifecycleOwner) {
        if (!started) {
            started = true
            observers.forEach { it.onStart() }
        }
    }

    // Also on coming back from a covering screen, such as the system's permission prompt.
    override fun onResume(owner: LifecycleOwner) {
        observers.forEach { it.onForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (started) {
            observers.forEach { it.onBackground(false) }
        }
    }

    fun onActivityDestroyed(isFinishing: Boolean) {
        if (isFinishing && started) {
            started = false
            observers.forEach { it.onBackground(true) }
            observers.forEach { it.onStop() }
        }
    }
}
