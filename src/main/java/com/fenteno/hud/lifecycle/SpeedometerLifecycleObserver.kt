package com.fenteno.hud.lifecycle

/**
 * Told of one run of the app by [SpeedometerLifecycleOwner]: onStart when the run begins, then
 * onForeground and onBackground as the app comes and goes, onStop when the run ends.
 */
interface SpeedometerLifecycleObserver {
    fun onStart() {}

    fun onForeground() {}

    fun onBackground(isFinishing: Boolean) {}

    fun onStop() {}
}
