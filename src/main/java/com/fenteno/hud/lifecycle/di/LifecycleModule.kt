/*
 * Dagger module that builds the SpeedometerLifecycleOwner with its observers: the GPS lifecycle
 * controller (imported under the alias PositionUpdatesManager), the traffic tracking manager, and
 * a logging observer.
 */
package com.fenteno.hud.lifecycle.di

import com.fenteno.hud.fcd.FcdTrackingManager
import com.fenteno.hud.lifecycle.SpeedometerLifecycleObserver
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner
import com.fenteno.hud.location.lifecycle.GpsLifecycleController as PositionUpdatesManager
import dagger.Module
import dagger.Provides
import timber.log.Timber

@Module
class LifecycleModule {

    // Logs every lifecycle event it receives.
    private object SpeedometerLifecycleLogging : SpeedometerLifecycleObserver {
        override fun onForeground() {
            Timber.d("onForeground")
        }

        override fun onStart() {
            Timber.d("onStart")
        }

        override fun onStop() {
            Timber.d("onStop")
        }

        override fun onBackground(isFinishing: Boolean) {
            Timber.d("onBackground(isFinishing: $isFinishing)")
        }
    }

    /**
     * The provider has no scope, so Dagger builds a new owner for each injection.
     * SpeedometerLifecycleLogging is a Kotlin object, though, so every owner shares the same
     * logger instance. The observers are handed over in this list order.
     */
    @Provides
    fun speedometerLifecycleOwner(
        positionUpdatesManager: PositionUpdatesManager,
        fcdTrackingManager: FcdTrackingManager
    ) = SpeedometerLifecycleOwner(
        listOf(
            positionUpdatesManager,
            fcdTrackingManager,
            SpeedometerLifecycleLogging
        )
    )
}
