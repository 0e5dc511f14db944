package com.fenteno.hud.ui

import java.util.Locale

/**
 * Resolves the system preferred measurement unit
 */
object UnitLocale {
    /**
     * The default measurement unit type
     */
    val default: Type get() = getFrom(Locale.getDefault())

    /**
     * Matches only the locale's country code, so a locale with no country is Metric.
     */
    private fun getFrom(locale: Locale): Type = when (locale.country) {
        "GB", "LR", "MM", "UK", "US" -> Type.Imperial
        else -> Type.Metric
    }

    /**
     * value is the code fromValue looks up. Codes must stay unique, since first() takes the first
     * match.
     */
    enum class Type(val value: Int) {
        Imperial(0x00), Metric(0x01);

        companion object {
            /**
             * Returns [Type] of given integer.
             *
             * Supported [Int] values: 0x00 (Imperial), 0x01 (Metric)
             *
             * @param value Model values in int.
             *
             * @throws NoSuchElementException If passed value is not supported.
             */
            fun fromValue(value: Int): Type =
                Type.values().first { it.value == value }
        }
    }
}
