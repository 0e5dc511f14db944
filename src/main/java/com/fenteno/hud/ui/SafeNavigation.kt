/*
 * Wraps NavController.navigate by destination id, also exposed as a NavController extension. Any
 * exception it throws, such as for an unknown destination id, goes to Timber.e.
 */
package com.fenteno.hud.ui

import androidx.navigation.NavController
import timber.log.Timber

object SafeNavigation {
    // Navigation failures are logged instead of crashing the caller.
    fun navigateSafe(navController: NavController, destinationId: Int) {
        try {
            navController.navigate(destinationId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun NavController.navigateSafely(destinationId: Int) = SafeNavigation.navigateSafe(this, destinationId)
