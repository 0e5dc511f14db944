/*
 * Concrete delegate that uses no sensors: register, unregister and onSensorChanged do nothing, so
 * computeInclination never runs and the listener never receives angles.
 */
package com.fenteno.hud.sensors.incline

import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Dummy implementation which does nothing.
 */
class NullInclineDelegate(sensorManager: SensorManager,
                          windowManager: WindowManager,
                          inclineListener: AngleListener) :
        InclineDelegate(sensorManager, windowManager, inclineListener) {
    override fun register() { }

    override fun unregister() { }

    override fun onSensorChanged(sensorEvent: SensorEvent) { }
}
