/*
 * Holds the process-wide, thread-safe map from request code to shared signal.
 */
package com.fenteno.hud.managers

import com.fenteno.hud.utils.rx.SignalingObservable
import java.util.concurrent.ConcurrentHashMap

internal object SignalRegistry {
    val signals = ConcurrentHashMap<Int, SignalingObservable<*>>()
}
