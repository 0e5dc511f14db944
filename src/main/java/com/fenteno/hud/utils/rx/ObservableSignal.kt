package com.fenteno.hud.utils.rx

/**
 * Push side of SignalingObservable, so callers can emit without holding the Observable.
 */
interface ObservableSignal<T> {

    /**
     * Emits the value. If there are no subscribers at that moment, it will emit it one time to the first subscriber and
     * will be ignored for all subsequent subscribers.
     *
     * @return true if there had been subscribers and the item has been dispatched to them.
     */
    fun onNext(value: T): Boolean

}
