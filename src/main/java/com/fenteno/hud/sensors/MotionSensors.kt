/*
 * Combines the device's orientation and acceleration sensors behind one hub and fans their
 * readings out to listener sets. At construction it checks the sensor manager once and fixes one
 * orientation source and one acceleration source, each given this object as its callback. Readings
 * therefore arrive through onAngles, onAcceleration and onPeakValues and are forwarded to the
 * registered listeners. A source stays registered only while someone listens: the orientation
 * source follows the angle listeners, and the acceleration source is shared by acceleration and
 * peak listeners. start only calibrates the sources and sets the started flag.
 */
package com.fenteno.hud.sensors

import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.managers.sensors.delegates.acceleration.AccelerationDelegate
import com.fenteno.hud.managers.sensors.delegates.acceleration.AccelerationDelegateAcc
import com.fenteno.hud.managers.sensors.delegates.acceleration.AccelerationDelegateLinear
import com.fenteno.hud.managers.sensors.delegates.acceleration.AccelerationDelegateStub
import com.fenteno.hud.managers.sensors.delegates.incline.gyro.InclineDelegateGyroMagAccel
import com.fenteno.hud.managers.sensors.delegates.incline.gyro.InclineDelegateGyroMagGravity
import com.fenteno.hud.sensors.incline.InclineDelegate
import com.fenteno.hud.sensors.incline.InclineDelegateMagAcc
import com.fenteno.hud.sensors.incline.InclineDelegateMagGrav
import com.fenteno.hud.sensors.incline.NullInclineDelegate
import com.fenteno.hud.sensors.incline.RotationVectorInclineDelegate

class MotionSensors(sensorManager: SensorManager, windowManager: WindowManager) : AngleListener,
    AccelerationListener, PeakListener, MotionSensorHub {

    /**
     * Set only by start and never reset; registering or unregistering sources does not depend on
     * it.
     */
    private var started = false
    /**
     * HashSets store a listener added twice only once and forward in no fixed order.
     */
    private val angleListeners = HashSet<AngleListener>()
    private val accelerationListeners = HashSet<AccelerationListener>()
    private val peakListeners = HashSet<PeakListener>()

    private val orientationSource: InclineDelegate
    private val accelerationSource: AccelerationDelegate

    init {
        val acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val linearAcc = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        val grav = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
        val mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val rotVec = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

        // The first match wins, with the most capable source first. A device with an accelerometer
        // and a magnetometer but no rotation vector, gyroscope or gravity sensor falls through to
        // InclineDelegateMagAcc. A device with neither a magnetometer nor a rotation vector gets
        // NullInclineDelegate.
        orientationSource = when {
            rotVec != null -> {
                RotationVectorInclineDelegate(rotVec, sensorManager, windowManager, this)
            }
            gyro != null && grav != null && mag != null -> {
                InclineDelegateGyroMagGravity(
                    mag,
                    grav,
                    gyro,
                    sensorManager,
                    windowManager,
                    this
                )
            }
            gyro != null && acc != null && mag != null -> {
                InclineDelegateGyroMagAccel(
                    mag,
                    acc,
                    gyro,
                    sensorManager,
                    windowManager,
                    this
                )
            }
            grav != null && mag != null -> {
                InclineDelegateMagGrav(
                    mag,
                    grav,
                    sensorManager,
                    windowManager,
                    this
                )
            }
            acc != null && mag != null -> {
                InclineDelegateMagAcc(
                    mag,
                    acc,
                    sensorManager,
                    windowManager,
                    this
                )
            }
            else -> {
                NullInclineDelegate(
                    sensorManager,
                    windowManager,
                    this
                )
            }
        }
        // The linear acceleration sensor is preferred, then the raw accelerometer, then a stub
        // when neither exists.
        accelerationSource = when {
            linearAcc != null -> {
                AccelerationDelegateLinear(
                    linearAcc,
                    sensorManager,
                    windowManager,
                    this,
                    this
                )
            }
            acc != null -> {
                AccelerationDelegateAcc(
                    acc,
                    sensorManager,
                    windowManager,
                    this,
                    this
                )
            }
            else -> {
                AccelerationDelegateStub(
                    sensorManager,
                    windowManager,
                    this,
                    this
                )
            }
        }
    }

    /**
     * The orientation source is registered when the set reaches one entry, that is, when the first
     * angle listener arrives.
     */
    override fun addAngleListener(listener: AngleListener) {
        angleListeners.add(listener)
        if (angleListeners.size == 1) {
            orientationSource.register()
        }
    }

    override fun isStarted() = started

    /**
     * The orientation source is unregistered once the last angle listener is gone.
     */
    override fun removeAngleListener(listener: AngleListener) {
        angleListeners.remove(listener)
        if (angleListeners.isEmpty()) {
            orientationSource.unregister()
        }
    }

    /**
     * One acceleration source serves both acceleration and peak listeners, so it is registered
     * only when the combined count goes from zero to one. If a peak listener is already present,
     * the source is already running and is not registered again.
     */
    override fun addAccelerationListener(listener: AccelerationListener) {
        accelerationListeners.add(listener)
        if (accelerationListeners.size == 1 && peakListeners.isEmpty()) {
            accelerationSource.register()
        }
    }

    /**
     * The source is unregistered only when both sets are empty, so a remaining peak listener keeps
     * it running.
     */
    override fun removeAccelerationListener(listener: AccelerationListener) {
        accelerationListeners.remove(listener)
        if (accelerationListeners.isEmpty() && peakListeners.isEmpty()) {
            accelerationSource.unregister()
        }
    }

    override fun addPeakListener(listener: PeakListener) {
        peakListeners.add(listener)
        if (peakListeners.size == 1 && accelerationListeners.isEmpty()) {
            accelerationSource.register()
        }
        // The new listener gets the source's current peaks at once instead of waiting for the next
        // update; other peak listeners are not called.
        listener.onPeakValues(
            accelerationSource.peakValues,
            accelerationSource.peakTotal
        )
    }

    override fun removePeakListener(listener: PeakListener) {
        peakListeners.remove(listener)
        if (peakListeners.isEmpty() && accelerationListeners.isEmpty()) {
            accelerationSource.unregister()
        }
    }

    /**
     * Calibrates acceleration before orientation, then marks the hub started; it registers no
     * source.
     */
    override fun start() {
        accelerationSource.calibrate()
        orientationSource.calibrate()
        started = true
    }

    /**
     * Called by the orientation source; each reading goes unchanged to every angle listener.
     */
    override fun onAngles(azimuth: Double, pitch: Double, roll: Double) {
        angleListeners.forEach {
            it.onAngles(azimuth, pitch, roll)
        }
    }

    /**
     * Every acceleration listener receives the same array instance.
     */
    override fun onAcceleration(acceleration: FloatArray, linear: Float) {
        accelerationListeners.forEach {
            it.onAcceleration(acceleration, linear)
        }
    }

    /**
     * Peak updates go only to peak listeners, not to acceleration listeners.
     */
    override fun onPeakValues(peakValues: RectF, peakTotal: Float) {
        peakListeners.forEach {
            it.onPeakValues(peakValues, peakTotal)
        }
    }
}
