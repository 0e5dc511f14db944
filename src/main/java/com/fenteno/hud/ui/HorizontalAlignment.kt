/*
 * Three horizontal placement choices: left, centre or right.
 */
package com.fenteno.hud.ui

enum class HorizontalAlignment {
    LEFT, CENTER, RIGHT
}
