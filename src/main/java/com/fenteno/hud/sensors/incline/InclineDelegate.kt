/*
 * Turns a device rotation matrix into azimuth, pitch and roll in degrees for an AngleListener.
 * Subclasses write sensor data into the shared array from getRotationMatrix and pass it to
 * computeInclination, which remaps it for the screen rotation, may swap the Y and Z axes, and
 * subtracts the calibrated offsets. calibrate reads remappedMatrix as the latest
 * computeInclination left it, so it reflects the device only after at least one reading.
 */
package com.fenteno.hud.sensors.incline

import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener
import com.fenteno.hud.managers.sensors.delegates.SensorManagerDelegate

abstract class InclineDelegate(sensorManager: SensorManager,
                               windowManager: WindowManager,
                               private val inclineListener: AngleListener) :
        SensorManagerDelegate(sensorManager, windowManager) {


    /**
     * Pitch in radians at calibration, subtracted before conversion to degrees so that the
     * calibrated pose reads as zero pitch.
     */
    private var pitchOffset = 0.0f

    private var rollOffset = 0.0f

    /**
     * True if the Y and Z axes are remapped because the device was held upright at calibration.
     */
    private var axesSwapped = false

    /**
     * Work buffers that every call overwrites in place instead of allocating new arrays per sensor
     * event.
     */
    private val orientation = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val swappedMatrix = FloatArray(9)

    protected fun getRotationMatrix(): FloatArray {
        return rotationMatrix
    }

    protected fun computeInclination(rotationMatrix: FloatArray) {
        when (getScreenRotation()) {
            Surface.ROTATION_0 -> SensorManager.remapCoordinateSystem(rotationMatrix,
                    SensorManager.AXIS_X, SensorManager.AXIS_Y, remappedMatrix)
            Surface.ROTATION_90 -> SensorManager.remapCoordinateSystem(rotationMatrix,
                    SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix)
            Surface.ROTATION_180 -> SensorManager.remapCoordinateSystem(rotationMatrix,
                    SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remappedMatrix)
            Surface.ROTATION_270 -> SensorManager.remapCoordinateSystem(rotationMatrix,
                    SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remappedMatrix)
            else ->
                SensorManager.remapCoordinateSystem(rotationMatrix,
                        SensorManager.AXIS_X, SensorManager.AXIS_Y, remappedMatrix)
        }

        // Uses the same frame that calibrate chose, so the stored offsets and the live angles are
        // measured the same way.
        when(axesSwapped) {
            true -> {
                SensorManager.remapCoordinateSystem(remappedMatrix,
                        SensorManager.AXIS_X, SensorManager.AXIS_Z, swappedMatrix)
                SensorManager.getOrientation(swappedMatrix, orientation)
            }
            else -> SensorManager.getOrientation(remappedMatrix, orientation)
        }

        // Azimuth is wrapped into 0 to 360, e.g. -90 degrees gives (-90 + 360) % 360 = 270; pitch
        // and roll are offset but not wrapped.
        inclineListener.onAngles((Math.toDegrees(orientation[0].toDouble()) + 360) % 360,
                Math.toDegrees((orientation[1] - pitchOffset).toDouble()),
                Math.toDegrees((orientation[2] - rollOffset).toDouble()))
    }

    open fun calibrate() {
        SensorManager.getOrientation(remappedMatrix, orientation)
        // A pitch beyond 45 degrees either way, e.g. -1.2 radians, marks the device as held
        // upright and switches to the swapped frame.
        axesSwapped = Math.abs(orientation[1]) > Math.PI/4
        if (axesSwapped) {
            SensorManager.remapCoordinateSystem(remappedMatrix,
                    SensorManager.AXIS_X, SensorManager.AXIS_Z, swappedMatrix)
            SensorManager.getOrientation(swappedMatrix, orientation)
        }

        pitchOffset = orientation[1]
        rollOffset = orientation[2]
    }
}
