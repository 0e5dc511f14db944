/*
 * Pushes a speed reading into a SpeedCircleView by setting its speed and unit text and its arc
 * fraction, then invalidates the view so the next draw shows them.
 */
package com.fenteno.hud.views

import com.fenteno.hud.ui.DisplayFormatter
import com.fenteno.hud.ui.UnitLocale

object SpeedCircleUpdater {
    /**
     * Value is in meters per second
     */
    @JvmStatic
    fun update(speedCircleView: SpeedCircleView, speedMps: Float, unit: UnitLocale.Type) {
        speedCircleView.speedText = DisplayFormatter.formatSpeedValue(speedMps, unit)
        speedCircleView.unitText = DisplayFormatter.getFormattedSpeedUnits(speedCircleView.resources, unit)

        speedCircleView.progress = if (speedMps.isNaN() || speedMps <= 0) {
            0f
        } else if (speedMps > 260f / 3.6f) {
            // 260 km/h and above fill the whole arc.
            1f
        } else {
            // Converts m/s to km/h and divides by 260. For example, 36.11 m/s is 130 km/h, which
            // gives 0.5.
            speedMps / 260f * 3.6f
        }

        speedCircleView.invalidate()
    }
}
