/*
 * Converts dp and sp values to pixels using the current display metrics, and reads a single color
 * from the context's theme.
 */
package com.fenteno.hud.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes

object ResourceUtils {
    fun dpToPx(res: Resources, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            res.displayMetrics
        )
    }

    fun spToPx(res: Resources, sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            res.displayMetrics
        )
    }

    fun getThemeColor(@AttrRes attr: Int, context: Context): Int {
        // The attribute set has one entry, so the color sits at index 0. The finally block
        // recycles the TypedArray even if getColor throws.
        val typedArray = context.obtainStyledAttributes(null, intArrayOf(attr))

        // Fallback to bright pink to visually obvious missed colors
        try {
            return typedArray.getColor(0, Color.MAGENTA)
        } finally {
            typedArray.recycle()
        }
    }
}
