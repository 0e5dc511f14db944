/*
 * Same fusion as the accelerometer variant, but the gravity sensor supplies the downward vector
 * that SensorManager.getRotationMatrix pairs with the magnetometer. Magnetometer and gravity
 * events each store their latest values and request a rebuild of the base's acc/mag matrix, which
 * needs both arrays. Other events go to the base gyroscope handling. Registration starts the
 * base's gyroscope and fusion timer before adding these two sensors.
 */
package com.fenteno.hud.managers.sensors.delegates.incline.gyro

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener

/**
 * Incline manager delegate for Gyroscope + Magnetometer + Gravitymeter.
 */
internal class InclineDelegateGyroMagGravity
constructor(
    private val magnetometer: Sensor,
    private val gravitymeter: Sensor,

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
     * Raw gravity sensor values.
     */
    private var gravityValues: FloatArray? = null

    init {
        validateSensor(magnetometer, Sensor.TYPE_MAGNETIC_FIELD)
        validateSensor(gravitymeter, Sensor.TYPE_GRAVITY)
    }

    override fun unregister() {
        super.unregister()

        unregisterSensor(magnetometer)
        unregisterSensor(gravitymeter)

        // Both readings are reset so that old values cannot pair with fresh ones when the delegate
        // is registered again.
        magnetometerValues = null
        gravityValues = null
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        when (sensorEvent.sensor.type) {
            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues = sensorEvent.values
                // Gravity goes in the acceleration slot. The rebuild is skipped while
                // gravityValues is still null.
                updateAccMagRotationMatrix(gravityValues, magnetometerValues)
            }
            Sensor.TYPE_GRAVITY -> {
                gravityValues = sensorEvent.values
                updateAccMagRotationMatrix(gravityValues, magnetometerValues)
            }
            else -> super.onSensorChanged(sensorEvent)
        }
    }

    override fun register() {
        super.register()
        registerSensor(magnetometer)
        registerSensor(gravitymeter)
    }
}
