package com.fenteno.hud.lifecycle.di

import com.fenteno.hud.fcd.FcdTrackingManager
import com.fenteno.hud.lifecycle.SpeedometerLifecycleObserver
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner
import com.fenteno.hud.managers.positionupdates.PositionUpdatesManager
import dagger.Module
import dagger.Provides

@Module
class LifecycleModule {

    // Logs every lifecycle event it receives.
    private object SpeedometerLifecycleLogging : SpeedometerLifecycleObserver {
        override fun onForeground() {
            m.a.a.a("onForeground")
        }

        override fun onStart() {
            m.a.a.a("onStart")
        }

        override fun onStop() {
            m.a.a.a("onStop")
        }

        override fun onBackground(isFinishing: Boolean) {
            m.a.a.a("onBackground(isFinishing: $isFinishing)")
        }
    }

    /**
     * Unscoped, so each injection builds a new owner. Observers are passed in this list order, and
     * the logging object is one instance shared by every owner.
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
