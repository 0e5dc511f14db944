/*
 * Adapts a Boolean-returning lambda into an AppBarConfiguration up-navigation listener, whose
 * result onNavigateUp returns.
 */
package com.fenteno.hud

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpCondition(private val callback: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return callback()
    }
}
