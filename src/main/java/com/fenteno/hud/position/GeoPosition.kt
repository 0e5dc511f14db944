/*
 * Holds one location fix's speed, heading and altitude as floats.
 */
package com.fenteno.hud.position

data class GeoPosition(val speed: Float, val heading: Float, val altitude: Float)
