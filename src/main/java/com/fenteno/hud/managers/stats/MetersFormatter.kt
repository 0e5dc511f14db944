/*
 * Rounds to the nearest whole number and appends "m": 12.6 gives "13m".
 */
package com.fenteno.hud.managers.stats

import kotlin.math.roundToInt

object MetersFormatter {
    fun Float.formatMeters(): String {
        return roundToInt().toString() + "m"
    }
}
