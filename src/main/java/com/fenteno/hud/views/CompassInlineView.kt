/*
 * Draws a horizontal compass tape: evenly spaced ticks slide sideways as the heading changes, and
 * a fixed downward triangle at the top centre marks the current heading. init reads colours from
 * XML attributes and builds every paint once. onSizeChanged and onWindowFocusChanged call
 * recalculateDimensions to place the triangle and the vertical bands for labels and ticks, and
 * that must run before onDraw positions anything. setAzimuth stores a whole-degree heading and
 * invalidates; onDraw then walks outward from the centre, calling drawPipe for each tick, where
 * one tick stands for 4.5 degrees and every tenth tick falls on a multiple of 45 degrees.
 */
package com.fenteno.hud.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.hud.speedometer.R
import com.fenteno.hud.ui.HorizontalAlignment
import com.fenteno.hud.ui.ResourceUtils
import com.fenteno.hud.ui.VerticalAlignment
import com.fenteno.hud.ui.drawCustomText
import kotlin.math.min

/**
 * A compass drawn as a horizontal strip of pipes with direction labels, and a triangle
 * marking the current heading in the middle.
 */
class CompassInlineView : View {

    private var space: Float = 0f
    private var dp2InPx: Float = 0f
    private var dp4InPx: Float = 0f
    private var dp8InPx: Float = 0f
    private var dp10InPx: Float = 0f
    private var dp20InPx: Float = 0f
    /**
     * Heading in whole degrees, truncated toward zero by setAzimuth; it is never wrapped here, so
     * drawPipe reduces the derived angles modulo 360.
     */
    private var mRotation: Int = 0
    /**
     * Offset of the heading past the last multiple of 90 degrees, recomputed on every onDraw
     * before any drawPipe call reads it.
     */
    private var deflection: Int = 0
    private lateinit var north: String
    private lateinit var northEast: String
    private lateinit var east: String
    private lateinit var southEast: String
    private lateinit var south: String
    private lateinit var southWest: String
    private lateinit var west: String
    private lateinit var northWest: String
    private var stopYBigPipe: Float = 0f
    private var stopYSmallPipe: Float = 0f
    private var startYBigPipe: Float = 0f
    private var startYSmallPipe: Float = 0f
    private lateinit var northTextPaint: Paint
    private lateinit var primaryPipePaint: Paint
    private lateinit var secondaryPipePaint: Paint
    private lateinit var bigTextPaint: Paint
    private lateinit var smallTextPaint: Paint
    private lateinit var smallPipePaint: Paint
    private lateinit var trianglePaint: Paint
    private lateinit var mTrianglePath: Path
    private var centerX: Float = 0f
    private var textY: Float = 0f
    /**
     * Preferred height of 48dp, which fits the triangle, label baseline and long ticks laid out by
     * recalculateDimensions (46dp at their lowest).
     */
    private var minHeight: Int = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        val resources = context.getResources()
        // Load attributes
        val typedArray = context.obtainStyledAttributes(attrs, com.fenteno.hud.R.styleable.CompassInlineView, defStyleAttr, 0)
        val directionsColor = typedArray.getColor(R.styleable.CompassInlineView_compassDirectionsColor, Color.YELLOW)
        val textColor = typedArray.getColor(R.styleable.CompassInlineView_compassSignColor, Color.WHITE)
        val paintColor = typedArray.getColor(R.styleable.CompassInlineView_compassBigPipeColor, Color.WHITE)
        val secondaryLinesColor = typedArray.getColor(R.styleable.CompassInlineView_compassSecondaryLinesColor, Color.GRAY)
        val tertiaryLinesColor = typedArray.getColor(R.styleable.CompassInlineView_compassTertiaryLinesColor, Color.GRAY)
        val triangleColor = typedArray.getColor(R.styleable.CompassInlineView_compassArrowColor, Color.RED)

        // Values
        space = ResourceUtils.dpToPx(resources, 8f)
        dp2InPx = ResourceUtils.dpToPx(resources, 2f)
        dp4InPx = ResourceUtils.dpToPx(resources, 4f)
        dp8InPx = ResourceUtils.dpToPx(resources, 8f)
        dp10InPx = ResourceUtils.dpToPx(resources, 10f)
        dp20InPx = ResourceUtils.dpToPx(resources, 20f)
        minHeight = ResourceUtils.dpToPx(resources, 48f).toInt()
        val strokeWidth = ResourceUtils.dpToPx(resources, 2f)

        north = resources.getString(R.string.compass_north)
        northEast = resources.getString(R.string.compass_north_east)
        northWest = resources.getString(R.string.compass_north_west)
        south = resources.getString(R.string.compass_south)
        southEast = resources.getString(R.string.compass_south_east)
        southWest = resources.getString(R.string.compass_south_west)
        east = resources.getString(R.string.compass_east)
        west = resources.getString(R.string.compass_west)

        val textFont = Paint(Paint.ANTI_ALIAS_FLAG)
        // In the layout editor no font is loaded and the paints keep a null typeface, so the
        // default typeface is used there.
        val typeface = if (isInEditMode) null else ResourcesCompat.getFont(context, R.font.roboto_condensed_bold)

        val directionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        directionPaint.style = Paint.Style.FILL
        directionPaint.textSize = ResourceUtils.spToPx(resources, 18f)
        directionPaint.typeface = typeface
        directionPaint.color = directionsColor
        northTextPaint = directionPaint

        // The copy constructor carries over size, typeface and style, so only the colour differs
        // from the north label; smallTextPaint below then changes only the size.
        bigTextPaint = Paint(northTextPaint)
        bigTextPaint.color = textColor

        smallTextPaint = Paint(bigTextPaint)
        smallTextPaint.textSize = ResourceUtils.spToPx(resources, 6f)

        val pipePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        pipePaint.style = Paint.Style.STROKE
        pipePaint.strokeWidth = strokeWidth
        pipePaint.strokeCap = Paint.Cap.ROUND
        pipePaint.color = paintColor
        primaryPipePaint = pipePaint

        secondaryPipePaint = Paint(primaryPipePaint)
        secondaryPipePaint.color = secondaryLinesColor

        smallPipePaint = Paint(secondaryPipePaint)
        smallPipePaint.color = tertiaryLinesColor

        val trianglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trianglePaint.style = Paint.Style.FILL_AND_STROKE
        trianglePaint.strokeWidth = strokeWidth
        trianglePaint.color = triangleColor
        this.trianglePaint = trianglePaint

        val trianglePath = Path()
        trianglePath.fillType = Path.FillType.EVEN_ODD
        this.mTrianglePath = trianglePath

        // Recycled only after all colours have been read, since the array cannot be used
        // afterwards.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Example: a heading of 100 gives a deflection of 10, so the 90-degree tick sits 10
        // degrees left of the centre.
        deflection = mRotation % 90
        val percentage = deflection.toFloat() / 4.5f
        // Neighbouring pipes are 4.5 degrees and 8dp apart
        val separation = ResourceUtils.dpToPx(context.resources, 8 * percentage)
        // The forward pass starts with counter 0 on the multiple-of-90 tick and steps right by the
        // 8dp space until it passes the view width.
        var x = centerX - separation
        var counterForward = 0
        while (x < width) {
            drawPipe(canvas, counterForward++, x, true)
            x += space
        }
        x = centerX - separation
        var counterBackwards = 0
        // The backward pass increments the counter and moves left before drawing, so the starting
        // tick is not drawn a second time; it stops once x reaches 0 or below.
        while (x > 0) {
            counterBackwards++
            x -= space
            drawPipe(canvas, counterBackwards, x, false)
        }
        canvas.drawPath(mTrianglePath, trianglePaint)
    }

    private fun drawPipe(canvas: Canvas, counter: Int, position: Float, isForwardMoving: Boolean) {
        // Twenty ticks span 90 degrees, so counters 0 and 10 modulo 20 land on multiples of 45
        // degrees and get a long line and a label; all other ticks are short.
        when (counter % 20) {
            // Relevant orientation
            0, 10 -> {
                // Angle of a long tick: the multiple-of-90 base plus or minus counter times 4.5.
                // Example: a heading of 100 and backward counter 10 give 90 - 45 = 45.
                val angle = if (isForwardMoving) {
                    ((mRotation - deflection) + counter * 4.5f).toInt() % 360
                } else {
                    val degree = ((mRotation - deflection) - counter * 4.5f).toInt() % 360
                    // Going left from a base of 0 gives negatives; for example, counter 10 gives
                    // -45, which becomes 315.
                    if (degree < 0) {
                        degree + 360
                    } else {
                        degree
                    }
                }
                val paint = getBigPipePaint(angle)
                canvas.drawLine(position, startYBigPipe, position, stopYBigPipe, paint)
                val sign = getSign(angle)
                val textPaint = getTextPaint(angle)
                canvas.drawCustomText(
                    textPaint,
                    sign,
                    position.toInt(),
                    textY.toInt(),
                    0,
                    VerticalAlignment.BASELINE,
                    HorizontalAlignment.CENTER
                )
            }
            else -> canvas.drawLine(position, startYSmallPipe, position, stopYSmallPipe, smallPipePaint)
        }
    }

    /**
     * Maps the eight compass points to their localized labels; any other angle is shown as its
     * number.
     */
    private fun getSign(angle: Int): String {
        return when (angle) {
            0 -> north
            45 -> northEast
            90 -> east
            135 -> southEast
            180 -> south
            225 -> southWest
            270 -> west
            315 -> northWest
            else -> angle.toString()
        }
    }

    /**
     * North has its own paint, so it takes the directions colour while the other labels share the
     * sign colour; cardinal and intercardinal labels differ only in text size, 18sp against 6sp.
     */
    private fun getTextPaint(angle: Int): Paint {
        return when (angle) {
            0 -> northTextPaint
            90, 180, 270 -> bigTextPaint
            45, 135, 225, 315 -> smallTextPaint
            else -> throw IllegalStateException("Unexpected angle $angle")
        }
    }

    /**
     * Cardinal long ticks use the big-pipe colour and intercardinal ones use the secondary-lines
     * colour; any angle that is not a multiple of 45 throws.
     */
    private fun getBigPipePaint(angle: Int): Paint {
        return when (angle) {
            0, 90, 180, 270 -> primaryPipePaint
            45, 135, 225, 315 -> secondaryPipePaint
            else -> throw IllegalStateException("Unexpected angle $angle")
        }
    }

    /**
     * The width is taken from the spec size whatever the mode. The height is 48dp when
     * unspecified, 48dp capped by the limit under AT_MOST, and the exact size otherwise.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val aMeasuredHeight: Int = when (heightMode) {
            MeasureSpec.UNSPECIFIED -> minHeight
            MeasureSpec.AT_MOST -> min(minHeight, heightSize)
            else -> heightSize
        }
        setMeasuredDimension(widthSize, aMeasuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        recalculateDimensions()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        recalculateDimensions()
    }

    /**
     * Sets the compass azimuth.
     *
     * @param rotation the compass azimuth
     */
    fun setAzimuth(rotation: Float) {
        // Fractions of a degree are dropped, so redraws happen only when the whole-degree value
        // changes.
        val nextRotation = rotation.toInt()
        if (this.mRotation != nextRotation) {
            this.mRotation = nextRotation
            invalidate()
        }
    }

    /**
     * Recomputes the triangle marker and the vertical positions of the text and pipes
     * from the current width.
     */
    private fun recalculateDimensions() {
        // The triangle points down, with its tip 8dp below the top edge at the centre and a
        // 16dp-wide base along y = 0.
        centerX = (width * .5f)
        val triangleHeight = dp8InPx.toInt()
        val triCenterX = centerX.toInt()
        val x1: Int = triCenterX
        val x2 = (centerX - dp8InPx).toInt()
        val x3 = (centerX + dp8InPx).toInt()
        mTrianglePath.reset()
        mTrianglePath.moveTo(x1.toFloat(), triangleHeight.toFloat())
        mTrianglePath.lineTo(x2.toFloat(), 0f)
        mTrianglePath.lineTo(x3.toFloat(), 0f)
        mTrianglePath.close()
        // Vertical stack, in dp from the top: label baseline at 28, long ticks from 36 to 46,
        // short ticks from 40 to 42, centred inside the long ones.
        textY = triangleHeight + dp20InPx
        startYBigPipe = textY + dp8InPx
        stopYBigPipe = startYBigPipe + dp10InPx
        startYSmallPipe = startYBigPipe + dp4InPx
        stopYSmallPipe = startYSmallPipe + dp2InPx
    }
}
