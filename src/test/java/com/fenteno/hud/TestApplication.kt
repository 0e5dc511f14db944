package com.fenteno.hud

import android.content.ComponentName
import com.brilabex.traffic.TrafficDataCollectionService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's Application with the device's part that Robolectric lacks: binding the traffic SDK's
 * service hands over the service's binder (Robolectric's default is none).
 */
class TestApplication : Application() {
    override fun onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, TrafficDataCollectionService::class.java),
            Robolectric.setupService(TrafficDataCollectionService::class.java).onBind(null)
        )
        super.onCreate()
    }
}
