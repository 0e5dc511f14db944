/*
 * Derives incline from a smoothed accelerometer and magnetometer pair. Each event updates that
 * sensor's filtered array and calls update. update builds the shared rotation matrix and passes it
 * to computeInclination only once both arrays exist. unregister drops both filters, so after the
 * next register each sensor restarts from its first raw sample.
 */
package com.fenteno.hud.sensors.incline

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Incline measurement using the accelerometer and magnetometer.
 */
class InclineDelegateMagAcc(private val magnetometer: Sensor,
                            private val accelerometer: Sensor,
                            sensorManager: SensorManager,
                            windowManager: WindowManager,
                            inclineListener: AngleListener) :
        InclineDelegate(sensorManager, windowManager, inclineListener) {

    companion object {
        /**
         * Smoothing factor passed to addValues.
         */
        private const val α = 0.97F
    }

    /**
     * Null until the first event of that sensor type; the first reading is cloned so the filter
     * owns an array separate from the event's.
     */
    private var accelerationFiltered: FloatArray? = null
    private var magnetometerFiltered: FloatArray? = null

    init {
        validateSensor(magnetometer, Sensor.TYPE_MAGNETIC_FIELD)
        validateSensor(accelerometer, Sensor.TYPE_ACCELEROMETER)
    }

    private fun update() {
        val acceleration = accelerationFiltered
        val magnetometer = magnetometerFiltered
        // If SensorManager.getRotationMatrix returns false, the listener gets no call for this
        // event.
        if (acceleration != null &&
                magnetometer != null &&
                SensorManager.getRotationMatrix(getRotationMatrix(), null, acceleration, magnetometer)) {
            computeInclination(getRotationMatrix())
        }
    }

    override fun register() {
        registerSensor(magnetometer)
        registerSensor(accelerometer)
    }

    override fun unregister() {
        unregisterSensor(magnetometer)
        unregisterSensor(accelerometer)
        accelerationFiltered = null
        magnetometerFiltered = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Events of any other sensor type are ignored.
        when (sensorEvent.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val acceleration = accelerationFiltered
                if (acceleration == null) {
                    accelerationFiltered = sensorEvent.values.clone()
                } else {
                    // Later readings are folded into the existing array in place with factor α.
                    addValues(acceleration, sensorEvent.values, α)
                }
                update()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                val magnetometer = magnetometerFiltered
                if (magnetometer == null) {
                    magnetometerFiltered = sensorEvent.values.clone()
                } else {
                    addValues(magnetometer, sensorEvent.values, α)
                }
                update()
            }
        }
    }
}
