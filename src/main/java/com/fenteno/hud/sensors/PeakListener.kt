/*
 * Callback receiving peak values packed in a RectF, plus a total.
 */
package com.fenteno.hud.sensors

import android.graphics.RectF

interface PeakListener {
    fun onPeakValues(peakValues: RectF, peakTotal: Float)
}
