/*
 * Callback receiving azimuth, pitch and roll as doubles in one call.
 */
package com.fenteno.hud.sensors

interface AngleListener {
    fun onAngles(azimuth: Double, pitch: Double, roll: Double)
}
