/*
 * Holds one immutable snapshot of trip statistics: speeds, distance, timestamps, altitude extremes
 * and lists of speed and altitude sampled against distance. Every field except initial has a
 * default, and altitudes start as NaN and the extremes as ±infinity rather than zero. toString
 * replaces the data-class default with a compact line that shows distances in km, altitudes in m,
 * speeds converted with metric units, and timestamps as local HH:mm:ss.
 */
package com.fenteno.hud.managers.stats

import com.fenteno.hud.managers.stats.KilometersFormatter.formatKilometers
import com.fenteno.hud.managers.stats.MetersFormatter.formatMeters
import com.fenteno.hud.ui.DisplayFormatter
import com.fenteno.hud.ui.SettingsHelper
import com.fenteno.hud.ui.UnitLocale
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * initial has no default, so every construction must pass it explicitly.
 */
data class StatsState(
    val initial: Boolean,
    val maxSpeed: Float = 0f,
    val distance: Float = 0f,
    val segmentStartTimeStamp: Long = 0,
    val lastDistanceChangeTimeStamp: Long = 0,
    val statsTimeStamp: Long = 0,
    val currentSpeed: Float = 0f,
    val avgSpeed: Float = 0f,
    val speedDistanceData: List<SpeedDistance> = listOf(),
    val segmentSpeedDataDistance: Float = 0f,
    val lastAltitudeDataDistance: Float = 0f,
    val altitude: Float = Float.NaN,
    val segmentStartAltitude: Float = Float.NaN,
    val highestPoint: Float = Float.NEGATIVE_INFINITY,
    val lowestPoint: Float = Float.POSITIVE_INFINITY,
    val altitudeDistanceData: List<AltitudeDistance> = listOf()
) {
    /**
     * Leaves out initial, segmentStartTimeStamp, segmentStartAltitude and
     * lastAltitudeDataDistance, so equal strings do not imply equal states.
     */
    override fun toString(): String {
        // Only the time of day is kept and it is read in the local zone, so a default 0 timestamp
        // prints as the epoch's local time, for example 00:00:00 under UTC.
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        fun Long.formatTimestamp(): String = formatter.format(Date(this))

        val speedString = speedDistanceData.joinToString {
            "(${it.distance.formatKilometers()}:${SettingsHelper.toSpeedValue(it.speed, UnitLocale.Type.Metric)}km/h)"
        }
        val altitudeString = altitudeDistanceData.joinToString {
            "(${it.distance.formatKilometers()}:${it.altitude.formatMeters()})"
        }
        // The extremes pass through formatMeters, whose roundToInt maps the infinite defaults to
        // Int bounds, so an untouched highestPoint prints "-2147483648m". altitude is inserted raw
        // because roundToInt throws on its NaN default; it therefore prints "NaNm".
        return "State(maxSpeed=${DisplayFormatter.formatSpeedValue(maxSpeed, UnitLocale.Type.Metric)}km/h, distance=${distance.formatKilometers()}, " +
                "lastDistanceChangeTimeStamp=${lastDistanceChangeTimeStamp.formatTimestamp()}, statsTimeStamp=${statsTimeStamp.formatTimestamp()}, " +
                "currentSpeed=${DisplayFormatter.formatSpeedValue(currentSpeed, UnitLocale.Type.Metric)}km/h, avgSpeed=${DisplayFormatter.formatSpeedValue(avgSpeed, UnitLocale.Type.Metric)}km/h, " +
                "segmentSpeedDataDistance=${segmentSpeedDataDistance.formatKilometers()}, " +
                "speedDistanceData=[${speedString}], " +
                "highestPoint=${highestPoint.formatMeters()}, " +
                "lowestPoint=${lowestPoint.formatMeters()}, " +
                "altitude=${altitude}m " +
                "altitudeDistanceData=[${altitudeString}])"
    }
}
