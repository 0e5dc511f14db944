/*
 * Receives the theme value of a clicked theme view as an integer.
 */
package com.fenteno.hud.views

interface ThemeClickCallback {
    fun onThemeClick(position: Int)
}
