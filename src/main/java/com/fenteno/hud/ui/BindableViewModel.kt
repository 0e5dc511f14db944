package com.fenteno.hud.ui

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A ViewModel that layouts bind to: it notifies property changes by their BR ids, and disposes its
 * subscriptions when it is cleared.
 */
open class BindableViewModel : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    private val compositeDisposable = CompositeDisposable()

    fun compositeDisposable() = compositeDisposable

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) =
        callbacks.remove(callback)

    /**
     * Every bound property is read again.
     */
    fun notifyChange() = callbacks.notifyCallbacks(this, 0, null)

    fun notifyPropertyChanged(fieldId: Int) = callbacks.notifyCallbacks(this, fieldId, null)

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
