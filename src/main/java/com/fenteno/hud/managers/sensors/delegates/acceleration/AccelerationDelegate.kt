/*
 * Turns linear-acceleration samples into a smoothed, screen-aligned vector, its magnitude and
 * running extremes. A subclass passes each sample to updateLinearAcceleration. That method rotates
 * x and y to match the display and folds the sample into the smoothing state. It then reports the
 * vector and its magnitude to one listener, and reports the extremes to the other whenever one of
 * them grows. The first sample after construction or unregister only seeds the state, and
 * calibrate clears the extremes.
 */
package com.fenteno.hud.managers.sensors.delegates.acceleration

import android.graphics.RectF
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.PeakListener
import com.fenteno.hud.managers.sensors.delegates.SensorManagerDelegate

abstract class AccelerationDelegate(sensorManager: SensorManager,
                                    windowManager: WindowManager,
                                    private val accelerationListener: AccelerationListener,
                                    private val accelerationPeakListener: PeakListener)
    : SensorManagerDelegate(sensorManager, windowManager) {

    companion object {
        private const val filterConstant = 0.97f
    }

    /**
     * left and right hold the largest and smallest x, and top and bottom the largest and smallest
     * z; all start at zero, so right stays at or below 0 and left at or above 0.
     */
    var peakValues = RectF()
        private set    // The peak values of acceleration in each direction

    var peakTotal: Float = 0f
        private set

    /**
     * Null until the first sample; it is then the very array passed with that sample, updated in
     * place afterwards.
     */
    private var smoothedAcceleration: FloatArray? = null

    protected fun updateLinearAcceleration(newLinearAcceleration: FloatArray) {
        // Remap the x/y axes to the current screen rotation
        when (getScreenRotation()) {
            Surface.ROTATION_90 -> {
                val x90 = -newLinearAcceleration[1]
                val y90 = newLinearAcceleration[0]
                newLinearAcceleration[0] = x90
                newLinearAcceleration[1] = y90
            }
            Surface.ROTATION_180 -> {
                val x180 = -newLinearAcceleration[0]
                val y180 = -newLinearAcceleration[1]
                newLinearAcceleration[0] = x180
                newLinearAcceleration[1] = y180
            }
            Surface.ROTATION_270 -> {
                val x270 = newLinearAcceleration[1]
                val y270 = -newLinearAcceleration[0]
                newLinearAcceleration[0] = x270
                newLinearAcceleration[1] = y270
            }
        }

        val smoothed = smoothedAcceleration
        if (smoothed == null) {
            smoothedAcceleration = newLinearAcceleration
        } else {
            addValues(smoothed, newLinearAcceleration, filterConstant)
        }

        // The first sample only seeds the filter
        if (smoothed != null) {
            // Magnitude of the smoothed vector; for example, (3, 0, 4) gives 5.
            val totalAcceleration = Math.sqrt(
                    (smoothed[0] * smoothed[0]
                            + smoothed[1] * smoothed[1]
                            + smoothed[2] * smoothed[2]).toDouble()).toFloat()

            // Update the listener
            accelerationListener.onAcceleration(smoothed, totalAcceleration)

            var sendPeakValuesUpdate = false

            // Update the peak values in each direction
            if (smoothed[0] < peakValues.right) {
                peakValues.right = smoothed[0]
                sendPeakValuesUpdate = true
            }
            if (smoothed[0] > peakValues.left) {
                peakValues.left = smoothed[0]
                sendPeakValuesUpdate = true
            }
            if (smoothed[2] < peakValues.bottom) {
                peakValues.bottom = smoothed[2]
                sendPeakValuesUpdate = true
            }
            if (smoothed[2] > peakValues.top) {
                peakValues.top = smoothed[2]
                sendPeakValuesUpdate = true
            }
            if (peakTotal < totalAcceleration) {
                peakTotal = totalAcceleration
                sendPeakValuesUpdate = true
            }

            // Send the updated peak values to the listener if they have changed
            if (sendPeakValuesUpdate) {
                // The same RectF object is sent each time, so a listener that keeps it without
                // copying sees later changes.
                accelerationPeakListener.onPeakValues(peakValues, peakTotal)
            }
        }
    }

    /**
     * Swaps in a new RectF rather than zeroing the old one, so a RectF handed to earlier
     * onPeakValues calls keeps its values; the smoothing state is not touched.
     */
    open fun calibrate() {
        peakValues = RectF()
        peakTotal = 0f
    }

    /**
     * Clearing the state makes the first sample after re-registering seed the filter again instead
     * of blending with old data.
     */
    override fun unregister() {
        smoothedAcceleration = null
    }
}
