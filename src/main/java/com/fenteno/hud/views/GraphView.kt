package com.fenteno.hud.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.fenteno.hud.ui.ResourceUtils
import com.hud.speedometer.R

/**
 * A line graph of scaled points (one per kilometre), left to right; 1 is the top unless a point is
 * higher. Points that are not numbers are left out.
 */
class GraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ResourceUtils.dpToPx(resources, 2f)
        color = ResourceUtils.getThemeColor(R.attr.colorPrimary, context)
    }

    private var dataPoints: List<Float> = listOf()

    fun setDataPoints(points: List<Float>?) {
        dataPoints = points.orEmpty().filter { !it.isNaN() && !it.isInfinite() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (dataPoints.size < 2) return
        val top = maxOf(1f, dataPoints.maxOrNull() ?: 1f)
        val left = paddingLeft.toFloat()
        val graphWidth = width - paddingLeft - paddingRight
        val graphHeight = height - paddingTop - paddingBottom
        val bottom = (height - paddingBottom).toFloat()
        val path = Path()
        dataPoints.forEachIndexed { index, value ->
            val x = left + graphWidth * index / (dataPoints.size - 1f)
            val y = bottom - graphHeight * value / top
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
