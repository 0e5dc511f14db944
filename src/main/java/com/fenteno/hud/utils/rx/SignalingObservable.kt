package com.fenteno.hud.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class SignalingObservable<T> : Observable<T>(), ObservableSignal<T> {

    private val lastValue: AtomicReference<T?> = AtomicReference()
    private val lastError: AtomicReference<Throwable?> = AtomicReference()
    private val observersCount: AtomicInteger = AtomicInteger(0)
    private var emitter: ObservableEmitter<T>? = null
    private var sharedObservable: Observable<T>? = null

    fun getObserversCount(): Int = observersCount.get()

    fun hasObservers(): Boolean = observersCount.get() > 0

    override fun subscribeActual(observer: Observer<in T>) {
        // Only the subscriber that moves the count up from zero builds the shared source. Later
        // subscribers join it.
        if (observersCount.getAndIncrement() == 0) {

            val lastError = lastError.get()
            if (lastError != null) {
                // A stored error is handed out once and then cleared, so the source built after it
                // starts clean.
                sharedObservable = Observable.error(this.lastError.getAndSet(null))
            } else {

                sharedObservable = Observable.create<T> {
                    emitter = it
                }.let {
                    val last = lastValue.get()
                    if (last != null) {
                        // The pending value is handed to the first subscriber only
                        Observable.just<T>(lastValue.getAndSet(null))
                            .concatWith(it)
                    } else {
                        it
                    }
                }
            }
            // One source is shared by all subscribers, so the emitter and the pending value are
            // set up once. Each dispose lowers the count, and doFinally resets it to zero when the
            // shared source ends, so the next subscriber builds a new one.
            sharedObservable = sharedObservable?.doFinally { observersCount.set(0) }
                ?.share()
                ?.doOnDispose { observersCount.decrementAndGet() }
        }
        sharedObservable?.subscribe(observer)
    }

    override fun onNext(value: T): Boolean {
        var sent = false
        if (hasObservers()) {
            // A disposed emitter counts as not sent, so the value is kept for later.
            emitter?.takeUnless(ObservableEmitter<T>::isDisposed)?.let {
                it.onNext(value)
                sent = true
            }
        }


        if (!sent) {
            // Replaces any earlier pending value, so only the latest is kept.
            lastValue.set(value)
        }
        return sent
    }
}
