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
    lateinit var trafficService: TrafficDataCollectionService

    override fun onCreate() {
        trafficService = Robolectric.setupService(TrafficDataCollectionService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, TrafficDataCollectionService::class.java), trafficService.onBind(null)
        )
        super.onCreate()
    }
}
