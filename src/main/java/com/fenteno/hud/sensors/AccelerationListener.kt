/*
 * Callback receiving an acceleration value array plus one separate float.
 */
package com.fenteno.hud.sensors

interface AccelerationListener {
    fun onAcceleration(transformedValues: FloatArray, linear: Float)
}
