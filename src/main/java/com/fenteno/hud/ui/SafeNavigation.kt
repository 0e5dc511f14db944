package com.fenteno.hud.ui

import androidx.navigation.NavController
import m.a.a

object SafeNavigation {
    // Navigation failures are logged instead of crashing the caller.
    fun navigateSafe(navController: NavController, destinationId: Int) {
        // Only Exception subclasses are caught; other throwables still reach the caller.
        try {
            navController.b(destinationId)
        } catch (e: Exception) {
            a.a(e)
        }
    }
}
