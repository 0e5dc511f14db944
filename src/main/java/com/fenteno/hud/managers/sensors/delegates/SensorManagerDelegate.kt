/*
 * Base for sensor listeners: subclasses check their sensor type, register and unregister
 * themselves with the shared SensorManager at game rate, read the display rotation, and smooth
 * readings with an in-place exponential moving average; accuracy changes are ignored.
 */
package com.fenteno.hud.managers.sensors.delegates

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager

abstract class SensorManagerDelegate(private val sensorManager: SensorManager, private val windowManager: WindowManager) : SensorEventListener {

    companion object {
        private val sensorDelay = SensorManager.SENSOR_DELAY_GAME
    }

    protected fun getScreenRotation(): Int {
        @Suppress("DEPRECATION")
        return windowManager.defaultDisplay.rotation
    }

    protected fun unregisterSensor(sensor: Sensor) {
        sensorManager.unregisterListener(this, sensor)
    }

    abstract fun register()
    abstract fun unregister()

    /**
     * Throws IllegalArgumentException on a type mismatch, so a subclass built with the wrong
     * sensor fails in its initializer.
     */
    protected fun validateSensor(sensor: Sensor, expectedSensorType: Int) {
        if (sensor.type != expectedSensorType) {
            throw IllegalArgumentException("Expecting sensor type $expectedSensorType, got ${sensor.type}. ")
        }
    }

    protected fun registerSensor(sensor: Sensor) {
        this.sensorManager.registerListener(this, sensor, sensorDelay)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Nothing to do
    }

    /**
     * Overwrites oldValues in place, and a higher alpha keeps more history: with alpha 0.97, old 0
     * and new 1 give 0.03.
     */
    protected fun addValues(oldValues: FloatArray, newValues: FloatArray, alpha: Float) {
        for (i in 0 until oldValues.size) {
            // exponential moving average
            oldValues[i] = alpha * oldValues[i] + (1 - alpha) * newValues[i]
        }
    }
}
