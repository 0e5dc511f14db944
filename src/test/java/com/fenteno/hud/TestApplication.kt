package com.fenteno.hud

import android.content.ComponentName
import android.provider.Settings
import com.brilabex.traffic.TrafficDataCollectionService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's Application with the device's part that Robolectric lacks: the device's Android ID, and
 * binding the traffic SDK's service hands over the service's binder (Robolectric's default is none).
 */
class TestApplication : Application() {
    lateinit var trafficService: TrafficDataCollectionService

    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        trafficService = Robolectric.setupService(TrafficDataCollectionService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, TrafficDataCollectionService::class.java), trafficService.onBind(null)
        )
        super.onCreate()
    }
}
