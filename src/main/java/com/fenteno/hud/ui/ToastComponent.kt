/*
 * Toast request: a string resource and whether to show it long.
 */
package com.fenteno.hud.ui

import androidx.annotation.StringRes

data class ToastComponent(
    @StringRes val titleResId: Int,
    val isLong: Boolean,
)
