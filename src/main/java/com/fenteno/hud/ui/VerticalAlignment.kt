/*
 * Vertical placement choices, including alignment to a text baseline or the middle.
 */
package com.fenteno.hud.ui

enum class VerticalAlignment {
    TOP, BOTTOM, BASELINE, MIDDLE
}
