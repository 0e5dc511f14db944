/*
 * Forwards clicks on a ThemeColorView to a callback, reading the view's viewTheme at click time.
 */
@file:JvmName("ThemeClickCallbackKt")

package com.fenteno.hud.views

fun setOnThemeClickListener(themeColorView: ThemeColorView, callback: ThemeClickCallback) {
    themeColorView.setOnClickListener {
        callback.onThemeClick(themeColorView.viewTheme)
    }
}
