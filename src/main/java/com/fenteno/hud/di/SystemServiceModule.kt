/*
 * Provides LocationManager, SensorManager and WindowManager to Dagger by asking the injected
 * Context for the matching system service.
 */
package com.fenteno.hud.di

import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.view.WindowManager
import dagger.Module
import dagger.Provides

/**
 * System services, each looked up from the application context.
 */
@Module
class SystemServiceModule {

    /**
     * The non-null as cast throws if getSystemService returns null. No scope annotation is
     * present, so each injection does a fresh lookup.
     */
    @Provides
    fun provideLocationManager(context: Context) =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Provides
    fun provideSensorManager(context: Context) =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Provides
    fun provideWindowManager(context: Context) =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
