/*
 * Data-binding adapters that map layout attributes onto views: most format a number through
 * DisplayFormatter for the given unit type, others set the drawer lock mode, text or image
 * resources, or animate a flip around the X axis. The flip adapter keeps the target angle of a
 * running animation in the view's flipRotationTag, so a repeated binding toward the same angle
 * neither restarts nor jumps.
 */
@file:JvmName("UiBindingsKt")

package com.fenteno.hud.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.drawerlayout.widget.DrawerLayout
import com.hud.speedometer.R

/**
 * Adapters that list several attributes run only when every one of them is set on the view.
 */
@BindingAdapter("distanceValue", "distanceUnit")
fun setDistanceValue(textView: TextView, newDistance: Float, distanceUnit : UnitLocale.Type) {
    textView.text = DisplayFormatter.formatTripDistance(newDistance, distanceUnit)
}

@BindingAdapter("speedValue", "speedUnit")
fun setSpeedValue(textView: TextView, newSpeed: Float, speedUnit: UnitLocale.Type) {
    textView.text = DisplayFormatter.formatSpeedValue(newSpeed, speedUnit)
}

@BindingAdapter("distanceUnit")
fun setDistanceUnit(textView: TextView, distanceUnit: UnitLocale.Type) {
    textView.text = DisplayFormatter.getFormattedDistanceUnits(textView.resources, distanceUnit)
}

@BindingAdapter("speedUnit")
fun setSpeedUnit(textView: TextView, speedUnit: UnitLocale.Type) {
    textView.text = DisplayFormatter.getFormattedSpeedUnits(textView.resources, speedUnit)
}

@BindingAdapter("altitude", "distanceUnit", "kiloUnit")
fun setAltitude(textView: TextView, altitude: Float, distanceUnit: UnitLocale.Type, kiloUnit: Boolean) {
    textView.text = DisplayFormatter.formatDistance(altitude, distanceUnit, kiloUnit)
}

@BindingAdapter("gForce")
fun setGForce(textView: TextView, gForce: Float) {
    textView.text = DisplayFormatter.formatGForce(gForce)
}

@BindingAdapter("heading")
fun setAngle(textView: TextView, heading: Float) {
    textView.text = DisplayFormatter.formatHeading(heading)
}

@BindingAdapter("tripDuration")
fun setDuration(textView: TextView, duration: Long) {
    textView.text = DisplayFormatter.formatRemainingTime(duration, textView.context)
}

@BindingAdapter("dateTimestamp")
fun setDateTime(textView: TextView, timeStamp: Long) {
    textView.text = DisplayFormatter.formatDateTime(timeStamp, textView.context)
}

@BindingAdapter("drawerLockMod")
fun setDrawerLockMode(drawerLayout: DrawerLayout, mode: Int) {
    // mode is passed straight to DrawerLayout, so it must be one of its LOCK_MODE constants.
    drawerLayout.setDrawerLockMode(mode)
}

@BindingAdapter("accessoryMode")
fun flip(view: View, mode: Boolean) {
    // mode true aims for 180 degrees and false for 0; oldValue is always the opposite angle.
    val oldValue = if (mode) {
        0.0f
    } else {
        180.0f
    }
    val newValue = if (mode) {
        180.0f
    } else {
        0.0f
    }
    // The tag is non-null only while a flip runs: it is set on start and cleared on end.
    val animTag = view.getTag(R.id.flipRotationTag) as Float?

    val currentValue = animTag ?: view.rotationX
    // Skips work when a running flip already heads to newValue, or, with no flip running, when the
    // view already rests there; for example, mode true with rotationX 180 and no tag returns at
    // once.
    if (currentValue == newValue) return
    // A flip that is still running continues from the current rotation
    val startValue = if (animTag != null) view.rotationX else oldValue
    val animator = ObjectAnimator.ofFloat(view, View.ROTATION_X, startValue, newValue)
    animator.duration = 400
    // A new flip on the same view and property cancels the one still running instead of both
    // driving rotationX.
    animator.setAutoCancel(true)

    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.setTag(R.id.flipRotationTag, newValue)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.setTag(R.id.flipRotationTag, null)
        }
    })
    animator.start()
}


/**
 * Both adapters bind "resId"; data binding picks one by view type, TextView or ImageView.
 */
@BindingAdapter(value = ["resId"])
fun setTextResource(view: TextView, @StringRes resId: Int) {
    // 0 means no resource, so the current text is left as it is.
    if (resId != 0)
        view.setText(resId)
}

@BindingAdapter(value = ["resId"])
fun setCompatDrawable(view: ImageView, @DrawableRes resId: Int) {
    view.setImageResource(resId)
}
