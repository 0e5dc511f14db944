/*
 * Custom view that draws a 270° gauge: a dashed white track under a solid arc in the theme's
 * primary color, with speed text above smaller unit text. init builds the paints from every
 * constructor. onMeasure makes the height 0.85 of the width, and onSizeChanged sizes the text from
 * that height. draw only reads speedText, unitText and progress, so callers set them and then
 * invalidate.
 */
package com.fenteno.hud.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.hud.speedometer.R
import com.fenteno.hud.ui.HorizontalAlignment
import com.fenteno.hud.ui.ResourceUtils
import com.fenteno.hud.ui.VerticalAlignment
import com.fenteno.hud.ui.drawCustomText
import com.fenteno.hud.ui.transform

/**
 * Class representing view of speed circle. It's just a circle and the "counter"
 */
class SpeedCircleView : View {

    private lateinit var speedTextPaint: Paint
    private lateinit var unitTextPaint: Paint

    private lateinit var solidCirclePaint: Paint
    private lateinit var dotedCirclePaint: Paint

    private var circleStrokeWidth = 0f

    /**
     * Property initializers run before the constructor bodies, so this color is ready when init()
     * copies it into the paints.
     */
    private val primaryColor: Int = ResourceUtils.getThemeColor(com.brilabex.traffic.R.attr.colorPrimary, context)

    var speedText: String = ""
    var unitText: String = ""
    /**
     * Fraction of the arc to fill: draw multiplies it by 270 degrees and does not clamp it.
     */
    var progress: Float = 0f

    private val speedTextRect = Rect()
    private val unitTextRect = Rect()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The speed text's height decides how far below it the unit text is placed.
        speedTextPaint.getTextBounds(speedText, 0, speedText.length, speedTextRect)
        speedTextPaint.getTextBounds(unitText, 0, unitText.length, unitTextRect)
        canvas.transform {
            // Shrinks the drawing about the circle's center so the stroke stays inside the view.
            // For example, a width of 400 and a stroke of 24 give a scale of 0.88.
            val scale = (width - 2 * circleStrokeWidth) / width
            val center = (width / 2).toFloat()
            scale(scale, scale, center, center)
            transform {
                val speedTextHeight = speedTextRect.height().toFloat()
                // The top of the speed text sits at 28% of the height, and the unit text starts
                // 10% of the height below the speed text's bottom.
                val speedTextYFactor = height * 0.28f
                val unitTextMargin = height * 0.1f
                translate(width / 2f, speedTextYFactor)
                drawCustomText(speedTextPaint, speedText, 0, 0, 0, VerticalAlignment.TOP, HorizontalAlignment.CENTER)
                translate(0f, speedTextHeight + unitTextMargin)
                drawCustomText(unitTextPaint, unitText, 0, 0, 0, VerticalAlignment.TOP, HorizontalAlignment.CENTER)
            }
            // The bounds are a square as wide as the view. The arc runs clockwise from 135° to
            // 45°, leaving the bottom quarter open. Its ends sit about 0.85 of the width down,
            // which matches the height ratio set in onMeasure.
            val circleBounds = RectF(0f, 0f, width.toFloat(), width.toFloat())
            canvas.drawArc(circleBounds, 135f, 270f, false, dotedCirclePaint)
            val progressDegrees = progress * 270f
            // Drawn after the dashed track with the same start angle, so the filled part covers
            // the dashes.
            canvas.drawArc(circleBounds, 135f, progressDegrees, false, solidCirclePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // The height follows the width, so a width of 400 asks for 340. resolveSize then applies
        // the parent's constraint.
        val heightSize = (widthSize * 0.85f).toInt()

        val width: Int = resolveSize(widthSize, widthMeasureSpec)
        val height: Int = resolveSize(heightSize, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Text scales with the height. For example, 340 px gives about 158 px for the speed and 43
        // px for the unit.
        speedTextPaint.textSize = h * .464f
        unitTextPaint.textSize = h * .127f
    }

    private fun init() {
        // The same stroke width is used by both arcs and by the scale step in draw.
        circleStrokeWidth = ResourceUtils.dpToPx(resources, 8f)

        solidCirclePaint = Paint().apply {
            isAntiAlias = true
            color = primaryColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = circleStrokeWidth
        }

        dotedCirclePaint = Paint().apply {
            val dashWidth = ResourceUtils.dpToPx(resources, 5f)
            // Round caps on 5 dp dashes with 20 dp gaps make the track look dotted.
            val dashGap = ResourceUtils.dpToPx(resources, 20f)
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.white)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
            strokeWidth = circleStrokeWidth
        }


        speedTextPaint = Paint().apply {
            isAntiAlias = true
            color = primaryColor
            textAlign = Paint.Align.CENTER
            typeface = getTypeFace(R.font.roboto_condensed_bold)
        }

        // The copy keeps anti-aliasing, color and center alignment, so only the typeface differs.
        unitTextPaint = Paint(speedTextPaint).apply {
            typeface = getTypeFace(R.font.roboto_condensed_regular)
        }
    }

    private fun getTypeFace(id: Int): Typeface? {
        // Fonts are not loaded in layout-editor previews. A null typeface there leaves the paint's
        // default.
        return if (!isInEditMode) {
            ResourcesCompat.getFont(context, id)
        } else {
            null
        }
    }
}
