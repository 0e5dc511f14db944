package com.fenteno.hud.managers.stats

/**
 * Values that StatsManager publishes and StatsState stores (as JSON): speeds in m/s, distances and
 * altitudes in metres, the trip time in milliseconds.
 */
data class SpeedDistance(val speed: Float, val distance: Float)

data class AltitudeDistance(val altitude: Float, val distance: Float)

data class SpeedStats(
    val currentSpeed: Float,
    val maxSpeed: Float,
    val avgSpeed: Float,
    val distance: Float,
    val totalTripTime: Long
)

data class AltitudeStats(val highestPoint: Float, val lowestPoint: Float)
