/*
 * Derives incline from the gravity sensor and magnetometer, each smoothed separately with its own
 * factor before the two are combined. An event from either sensor refreshes its filtered array and
 * calls update. update reports angles only when both arrays are present and
 * SensorManager.getRotationMatrix succeeds. unregister clears both filters, so a later register
 * starts again from fresh raw samples.
 */
package com.fenteno.hud.sensors.incline

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Incline measurement using the gravity sensor and magnetometer.
 */
class InclineDelegateMagGrav(
        private val magnetometer: Sensor,
        private val gravitymeter: Sensor,
        sensorManager: SensorManager,
        windowManager: WindowManager,
        inclineListener: AngleListener) :
            InclineDelegate(sensorManager, windowManager, inclineListener) {

    companion object {
        /**
         * Smoothing factor for the gravity values, passed to addValues.
         */
        private const val α_GRAVITY = 0.9F

        /**
         * Smoothing factor for the magnetometer values, passed to addValues.
         */
        private const val α_MAGNETOMETER = 0.97F
    }

    /**
     * Null until that sensor's first event, which is cloned so the filter keeps its own copy of
     * the values.
     */
    private var gravityFiltered: FloatArray? = null
    private var magnetometerFiltered: FloatArray? = null

    init {
        validateSensor(magnetometer, Sensor.TYPE_MAGNETIC_FIELD)
        validateSensor(gravitymeter, Sensor.TYPE_GRAVITY)
    }

    private fun update() {
        val gravity = gravityFiltered
        val magnetometer = magnetometerFiltered
        if (gravity != null &&
                magnetometer != null &&
                SensorManager.getRotationMatrix(getRotationMatrix(), null, gravity, magnetometer)) {
            computeInclination(getRotationMatrix())
        }
    }

    override fun register() {
        registerSensor(magnetometer)
        registerSensor(gravitymeter)
    }

    override fun unregister() {
        unregisterSensor(magnetometer)
        unregisterSensor(gravitymeter)
        magnetometerFiltered = null
        gravityFiltered = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        when (sensorEvent.sensor.type) {
            Sensor.TYPE_GRAVITY -> {
                val gravity = gravityFiltered
                if (gravity == null) {
                    gravityFiltered = sensorEvent.values.clone()
                } else {
                    // After the first reading, each gravity reading is merged into the existing
                    // array in place.
                    addValues(gravity, sensorEvent.values, α_GRAVITY)
                }
                update()
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                // This local shadows the property, so the first reading is stored through this. to
                // reach the field; assigning the local instead would leave the property null.
                val magnetometerFiltered = magnetometerFiltered
                if (magnetometerFiltered == null) {
                    this.magnetometerFiltered = sensorEvent.values.clone()
                } else {
                    addValues(magnetometerFiltered, sensorEvent.values, α_MAGNETOMETER)
                }
                update()
            }
        }
    }
}
