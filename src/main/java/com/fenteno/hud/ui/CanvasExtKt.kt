/*
 * Canvas helpers: one runs drawing code inside a save/restore pair, the other places text at a
 * point using measured text bounds, so the text can be centred or pinned at an offset from that
 * point.
 */
package com.fenteno.hud.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * Transforms, clips or matrix changes made inside block are undone once it returns.
 */
fun Canvas.transform(block: Canvas.() -> Unit)  {
    save()
    block()
    restore()
}

fun Canvas.drawCustomText(
    paint: Paint,
    text: String,
    x: Int,
    y: Int,
    offset: Int,
    verticalAlign: VerticalAlignment,
    horizontalAlign: HorizontalAlignment
) {

    val bounds = Rect()
    // Bounds are relative to the baseline, so bounds.top is negative for text that rises above it.
    paint.getTextBounds(text, 0, text.length, bounds)

    val calcX: Float
    // Sets textAlign on the caller's Paint, and the setting stays after the call; CENTER ignores
    // offset.
    when (horizontalAlign) {
        HorizontalAlignment.CENTER -> {
            calcX = x.toFloat()
            paint.textAlign = Paint.Align.CENTER
        }

        HorizontalAlignment.RIGHT -> {
            paint.textAlign = Paint.Align.RIGHT
            calcX = (x - offset).toFloat()
        }

        HorizontalAlignment.LEFT -> {
            paint.textAlign = Paint.Align.LEFT
            calcX = (x + offset).toFloat()
        }
    }

    val calcY = when (verticalAlign) {
        // Centres the text on y: with y=100, top=-20 and height 20 the baseline lands at 110, so
        // the text spans 90 to 110.
        VerticalAlignment.MIDDLE -> y.minus(bounds.top).minus(bounds.height() / 2)
        // Puts the bottom of the text offset pixels above y.
        VerticalAlignment.BOTTOM -> y.minus(bounds.height().plus(bounds.top)).minus(offset)
        // Puts the top of the text offset pixels below y.
        VerticalAlignment.TOP -> y.minus(bounds.top).plus(offset)
        VerticalAlignment.BASELINE -> y.minus(offset)
    }
    drawText(text, calcX, calcY.toFloat(), paint)
}
