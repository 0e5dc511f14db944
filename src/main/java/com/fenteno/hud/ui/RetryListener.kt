package com.fenteno.hud.ui

/**
 * A general retry listener component.
 */
interface RetryListener {
    /**
     * PermissionSnackBarHelper calls this from the snackbar action when isGranted returned true.
     */
    fun onRetry()
}
