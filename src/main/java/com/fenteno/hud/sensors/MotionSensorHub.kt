/*
 * Contract for starting motion sensing, adding and removing angle, acceleration and peak
 * listeners, and asking whether start was called.
 */
package com.fenteno.hud.sensors

interface MotionSensorHub {

    fun start()
    fun addAngleListener(listener: AngleListener)
    fun addAccelerationListener(listener: AccelerationListener)
    fun addPeakListener(listener: PeakListener)
    fun removeAngleListener(listener: AngleListener)
    fun removeAccelerationListener(listener: AccelerationListener)
    fun removePeakListener(listener: PeakListener)

    fun isStarted(): Boolean
}
