/*
 * Hands out one shared signal per request code, stored in SignalRegistry, so the side that
 * delivers a result and the side that waits for it meet on the same object. The observable side
 * removes the registry entry when the stream terminates or when its final observer disposes.
 */
package com.fenteno.hud.managers

import com.fenteno.hud.utils.rx.SignalingObservable
import io.reactivex.Observable

object ActionResultManager {
  /**
   * Reuses the entry registered for this code, or creates and registers a new one. A stored entry
   * is cast to the caller's T.
   */
  private fun <T> getSignalingObservable(requestCode: Int): SignalingObservable<T> {
    val signal: SignalingObservable<T> =
      if (SignalRegistry.signals.containsKey(requestCode)) {
        SignalRegistry.signals[requestCode] as SignalingObservable<T>
      } else {
        val signal = SignalingObservable<T>()
        SignalRegistry.signals[requestCode] = signal
        signal
      }
    return signal
  }

  fun <T> getResultObservableFor(requestCode: Int): Observable<T> {
    val signal: SignalingObservable<T> = getSignalingObservable(requestCode)
    return signal
      .doOnTerminate { SignalRegistry.signals.remove(requestCode) }
      .doOnDispose {
        // Drop the shared signal once its last observer goes away
        if (signal.getObserversCount() == 1) {
          SignalRegistry.signals.remove(requestCode)
        }
      }
  }

  fun <T> getResultSignalFor(requestCode: Int): com.fenteno.hud.utils.rx.ObservableSignal<T> {
    return getSignalingObservable(requestCode)
  }
}
