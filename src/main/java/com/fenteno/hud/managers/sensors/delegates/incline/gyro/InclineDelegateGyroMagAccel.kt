/*
 * Feeds accelerometer and magnetometer readings into the gyroscope fusion done by
 * InclineDelegateGyroBase. Each event of either sensor stores that sensor's latest values and asks
 * the base to rebuild its acc/mag rotation matrix, which happens only once both arrays are
 * present. Gyroscope events fall through to the base. register and unregister run the base first,
 * then handle the two extra sensors.
 */
package com.fenteno.hud.managers.sensors.delegates.incline.gyro

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Incline manager delegate for Gyroscope + Magnetometer + Accelerometer.
 */
internal class InclineDelegateGyroMagAccel constructor(
    private val magnetometer: Sensor,
    private val accelerometer: Sensor,
    gyroscope: Sensor,
    sensorManager: SensorManager,
    windowManager: WindowManager,
    inclineListener: AngleListener
) : InclineDelegateGyroBase(gyroscope, sensorManager, windowManager, inclineListener) {

    /**
     * Raw magnetometer values.
     */
    private var magnetometerValues: FloatArray? = null

    /**
     * Raw acceleration values including gravity.
     */
    private var accelerometerValues: FloatArray? = null

    init {
        validateSensor(magnetometer, Sensor.TYPE_MAGNETIC_FIELD)
        validateSensor(accelerometer, Sensor.TYPE_ACCELEROMETER)
    }

    override fun unregister() {
        super.unregister()

        unregisterSensor(magnetometer)
        unregisterSensor(accelerometer)

        // Clearing both readings means that after a new register the acc/mag matrix is not rebuilt
        // until each sensor has reported again.
        accelerometerValues = null
        magnetometerValues = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        when (sensorEvent.sensor.type) {
            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues = sensorEvent.values
                // Until the accelerometer has reported, accelerometerValues is null and the base
                // call does nothing.
                updateAccMagRotationMatrix(accelerometerValues, magnetometerValues)
            }
            Sensor.TYPE_ACCELEROMETER -> {
                accelerometerValues = sensorEvent.values
                updateAccMagRotationMatrix(accelerometerValues, magnetometerValues)
            }
            else -> super.onSensorChanged(sensorEvent)
        }
    }

    override fun register() {
        super.register()
        registerSensor(magnetometer)
        registerSensor(accelerometer)
    }
}
