package com.fenteno.hud.ui

/**
 * Contract data class containing information necessary for showing permission denied handler
 *
 * @param deniedPermission latest denied permission
 * @param retryListener listener to listen for retry permission denied handler
 */
data class PermissionDeniedSnackBarComponent(
    val deniedPermission: String,
    val retryListener: RetryListener
)
