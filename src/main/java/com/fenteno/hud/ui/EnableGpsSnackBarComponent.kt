/*
 * Holds a string resource id for a message together with a click listener, compared as a value
 * type.
 */
package com.fenteno.hud.ui

import android.view.View
import androidx.annotation.StringRes

data class EnableGpsSnackBarComponent(
    @StringRes
    val messageResId: Int,
    val callback: View.OnClickListener
)
