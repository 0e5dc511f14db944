package com.fenteno.hud.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import com.fenteno.hud.ui.ResourceUtils
import com.hud.speedometer.R

/**
 * A swatch of one of the app's themes in the drawer's theme picker: a disc in the theme's primary
 * colour. viewTheme is the theme's style resource, set with the viewTheme attribute.
 */
class ThemeColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val viewTheme: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeColorView)
        viewTheme = typedArray.getResourceId(R.styleable.ThemeColorView_viewTheme, R.style.SpeedometerAppTheme)
        typedArray.recycle()
        paint.color = ResourceUtils.getThemeColor(R.attr.colorPrimary, ContextThemeWrapper(context, viewTheme))
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
