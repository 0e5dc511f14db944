/*
 * Turns raw speedometer readings (metres, metres per second, seconds, m/s² and epoch millis) into
 * display text chosen by UnitLocale.Type. Each formatter returns "---" for its missing-value
 * marker, which is NaN for floats and -1 for durations and timestamps. Only formatDistance returns
 * styled text, using the private appendUnit extension to shrink the unit label. The other
 * formatters return plain strings or string-resource labels.
 */
package com.fenteno.hud.ui

import android.content.Context
import android.content.res.Resources
import android.hardware.SensorManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import com.hud.speedometer.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Formats various types of speedometer data for display
 */
internal object DisplayFormatter {

    /**
     * Formats the supplied distance value appropriate to the supplied [unit]
     *
     * If [smallUnit] is true, a smaller font size is applied to the unit label
     * in the result [CharSequence] (spannable text)
     */
    fun formatDistance(
        meters: Float,
        unit: UnitLocale.Type,
        smallUnit: Boolean
    ): CharSequence {
        return if (meters.isNaN()) {
            "---"
        } else {
            val formatted = when (unit) {
                // Metres are converted to feet and rounded to the nearest whole number, so 100 m
                // becomes 328 ft. Any type other than Imperial stays in metres.
                UnitLocale.Type.Imperial -> (meters * 3.28084f).roundToInt()
                else -> meters.roundToInt()
            }
            val unitLabel = when (unit) {
                UnitLocale.Type.Imperial -> "ft"
                else -> "m"
            }
            // A hair space joins the number and its unit, so the label sits close to the digits.
            val spannable = SpannableStringBuilder()
                .append(formatted.toString())
                .append("\u200A") // Hair space

            // The unit is drawn at half size, for example a full-size "328" followed by a
            // half-height "ft".
            if (smallUnit) {
                spannable.appendUnit(unitLabel, 0.5f)
            } else {
                spannable.append(unitLabel)
            }

            spannable
        }
    }

    /**
     * Formats the supplied speed value appropriate to the supplied [unit]
     */
    fun formatSpeedValue(speedMps: Float, unit: UnitLocale.Type): String {
        // toInt truncates rather than rounds, so 10 m/s gives 36 km/h or 22 mph (22.37). The
        // result is capped at 999 so it never needs more than three digits.
        return if (speedMps.isNaN()) {
            "---"
        } else {
            ((if (unit == UnitLocale.Type.Metric)
                (speedMps * 3.6f).toInt() // KM
            else
                (speedMps * 2.237f).toInt() // MPH
                    ).coerceAtMost(999)).toString()
        }
    }

    /**
     * Splits whole seconds into days, leftover hours and leftover minutes. Only -1 is treated as
     * missing.
     */
    fun formatRemainingTime(timeInSeconds: Long, context: Context): String {
        return if (timeInSeconds == -1L) {
            "---"
        } else {
            val totalHours = TimeUnit.SECONDS.toHours(timeInSeconds)
            val totalMinutes = TimeUnit.SECONDS.toMinutes(timeInSeconds)
            val totalDays = TimeUnit.SECONDS.toDays(timeInSeconds)
            // Worked example: 90061 s gives totalDays 1, totalHours 25 and totalMinutes 1501, so
            // hours is 1 and minutes is 1.
            val hours = totalHours - (totalDays * 24)
            val minutes = totalMinutes - (totalHours * 60)

            // Shows the largest non-zero unit: days with hours, else hours with minutes, else
            // minutes. Under 60 seconds, or any negative value other than -1, falls through to
            // "---".
            when {
                totalDays > 0L -> context.getString(R.string.time_format_remaining_days, totalDays,
                    hours)
                hours > 0L -> context.getString(R.string.time_format_remaining_hours, hours,
                    minutes)
                minutes > 0L -> context.getString(R.string.time_format_remaining_minutes, minutes)
                else -> "---"
            }
        }
    }

    /**
     * Formats the supplied g-force value into a
     * G unit label such as 1.0G
     */
    fun formatGForce(gForce: Float): String {
        return if (gForce.isNaN()) {
            "---"
        } else {
            // Dividing by standard gravity makes 9.81 m/s² show as 1.0G. abs drops the sign, and
            // Locale.US keeps the decimal separator a dot.
            String.format(Locale.US, "%.1fG",
                abs(gForce / SensorManager.GRAVITY_EARTH))
        }
    }

    /**
     * Get the speed unit label for the provided [unit]
     */
    fun getFormattedSpeedUnits(resources: Resources, unit: UnitLocale.Type): String {
        // Every type other than Metric gets the mph label.
        return when (unit) {
            UnitLocale.Type.Metric -> resources.getString(R.string.kmph)
            else -> resources.getString(R.string.mph)
        }
    }


    /**
     * Formats a trips distance given the [unit] and [meters] value
     */
    fun formatTripDistance(meters: Float, unit: UnitLocale.Type): String {
        return if (meters.isNaN()) {
            "---"
        } else {
            // The value is truncated to whole kilometres or miles. 1500 m shows 1 km, and 1 mile
            // at 0.00062 per metre needs about 1613 m.
            when (unit) {
                UnitLocale.Type.Metric -> (meters * 0.001f).toInt()
                else -> (meters * 0.00062f).toInt()
            }.toString()
        }
    }

    /**
     * Formats heading degrees
     */
    fun formatHeading(heading: Float): String {
        // Rounded to whole degrees with a degree sign, so 359.6 becomes 360°.
        return if (heading.isNaN()) {
            "---"
        } else {
            "${String.format(Locale.US, "%d", heading.roundToInt())}°"
        }
    }

    /**
     * Shows the time and an abbreviated date with year, joined by a vertical bar. DateUtils
     * follows the device locale.
     */
    fun formatDateTime(timestamp: Long, context: Context): String {
        return if (timestamp == -1L) {
            "---"
        } else {
            "${DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_TIME)} | " +
                    DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL)
        }
    }

    /**
     * Any type other than Metric maps to the miles label.
     */
    fun getFormattedDistanceUnits(resources: Resources, unit: UnitLocale.Type): String {
        return when (unit) {
            UnitLocale.Type.Metric -> resources.getString(R.string.km)
            else -> resources.getString(R.string.mi)
        }
    }

    /**
     * Appends the label, then spans exactly its characters, which are the last unit.length
     * characters of the builder.
     */
    private fun SpannableStringBuilder.appendUnit(
        unit: String,
        sizeScale: Float
    ): SpannableStringBuilder {
        append(unit).apply {
            // Inclusive-inclusive flags make text inserted later at either edge take the same
            // relative size.
            setSpan(RelativeSizeSpan(sizeScale), length - unit.length, length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return this
    }
}
