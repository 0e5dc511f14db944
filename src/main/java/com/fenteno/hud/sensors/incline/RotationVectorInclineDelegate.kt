package com.fenteno.hud.sensors.incline

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Incline measurement using the rotation vector sensor.
 */
class RotationVectorInclineDelegate(
        private val rotationVector: Sensor,
        sensorManager: SensorManager,
        windowManager: WindowManager,
        inclineListener: AngleListener) :
            InclineDelegate(sensorManager, windowManager, inclineListener) {

    init {
        validateSensor(rotationVector, Sensor.TYPE_ROTATION_VECTOR)
    }

    override fun register() {
        registerSensor(rotationVector)
    }

    override fun unregister() {
        unregisterSensor(rotationVector)
    }


    /**
     * Converts the rotation vector into a rotation matrix and computes the azimuth, pitch,
     * and roll from it.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Events from other sensor types are ignored.
        if (sensorEvent.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            // The rotation vector goes straight into the matrix with no smoothing, so every event
            // produces new angles.
            SensorManager.getRotationMatrixFromVector(getRotationMatrix(), sensorEvent.values)
            computeInclination(getRotationMatrix())
        }
    }
}
