/*
 * Derives linear acceleration from the raw accelerometer. A low-pass copy of the readings
 * estimates gravity, and each sample minus that estimate goes to updateLinearAcceleration. On the
 * first event the estimate equals the reading, so the first linear sample is zero and only seeds
 * the smoothing.
 */
package com.fenteno.hud.managers.sensors.delegates.acceleration

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.PeakListener

class AccelerationDelegateAcc(private val accelerometer: Sensor,
                              sensorManager: SensorManager,
                              windowManager: WindowManager,
                              accelerationListener: AccelerationListener,
                              accelerationPeakListener: PeakListener)
    : AccelerationDelegate(sensorManager, windowManager, accelerationListener, accelerationPeakListener) {

    companion object {
        private const val filterConstant = 0.97f
    }

    /**
     * The latest event's values array as received, not copied.
     */
    private var accelerationRaw: FloatArray? = null
    private var accelerationFiltered: FloatArray? = null

    init {
        validateSensor(accelerometer, Sensor.TYPE_ACCELEROMETER)
    }

    private fun computeLinearAcceleration() {
        val gravity = accelerationFiltered
        val acceleration = accelerationRaw
        if (gravity != null && acceleration != null) {
            updateLinearAcceleration(floatArrayOf(acceleration[0] - gravity[0],
                    acceleration[1] - gravity[1],
                    acceleration[2] - gravity[2]))
        }
    }

    override fun register() {
        registerSensor(accelerometer)
    }

    override fun unregister() {
        super<AccelerationDelegate>.unregister()
        unregisterSensor(accelerometer)
        accelerationFiltered = null
        accelerationRaw = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Must be set before the filter update below, which reads it through accelerationRaw.
            accelerationRaw = sensorEvent.values
            // Seeded with a clone so the gravity estimate does not share the event's array; a
            // steady 9.81 on z drives the estimate toward 9.81 and linear z toward 0.
            accelerationFiltered = accelerationFiltered?.also {
                addValues(it, accelerationRaw!!, filterConstant)
            } ?: sensorEvent.values.clone()
            computeLinearAcceleration()
        }
    }
}
