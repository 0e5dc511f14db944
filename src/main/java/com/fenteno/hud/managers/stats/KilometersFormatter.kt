/*
 * Rounds to a whole number, divides by 1000 and appends "km": 1234.6 gives "1.235km".
 */
package com.fenteno.hud.managers.stats

import kotlin.math.roundToInt

object KilometersFormatter {

    fun Float.formatKilometers(): String {
        return (roundToInt() / 1000f).toString() + "km"
    }
}
