/*
 * Feeds the platform's linear-acceleration sensor, whose readings already exclude gravity,
 * straight into the shared smoothing and peak tracking; the constructor throws if given any other
 * sensor type.
 */
package com.fenteno.hud.managers.sensors.delegates.acceleration

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.PeakListener

class AccelerationDelegateLinear(private val linearAcceleration: Sensor,
                                 sensorManager: SensorManager,
                                 windowManager: WindowManager,
                                 accelerationListener: AccelerationListener,
                                 accelerationPeakListener: PeakListener)
    : AccelerationDelegate(sensorManager, windowManager, accelerationListener, accelerationPeakListener) {

    init {
        validateSensor(linearAcceleration, Sensor.TYPE_LINEAR_ACCELERATION)
    }

    override fun register() {
        registerSensor(linearAcceleration)
    }

    /**
     * Resets the smoothing state before detaching, so the next registration starts fresh.
     */
    override fun unregister() {
        super<AccelerationDelegate>.unregister()
        unregisterSensor(linearAcceleration)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Events of any other sensor type are ignored.
        when (sensorEvent.sensor.type) {
            // The cloned array also becomes the smoothing state on the first sample.
            Sensor.TYPE_LINEAR_ACCELERATION -> updateLinearAcceleration(sensorEvent.values.clone())        // clone, because we modify values
        }
    }
}
