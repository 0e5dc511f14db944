/*
 * Contract for checking and requesting runtime permissions by name, answered with a sealed result
 * that has two cases.
 */
package com.fenteno.hud.permissions

import io.reactivex.Single

/**
 * Runtime permissions through the bound activity, which must be a [PermissionsRequester].
 */
interface PermissionsManager {

    fun hasPermissionGranted(permission: String): Boolean

    fun shouldShowRationaleForPermission(permission: String): Boolean

    /**
     * Emits one result that names the permission. The sealed class has only two cases, so a when
     * over it is exhaustive without an else branch.
     */
    fun requestPermission(permission: String): Single<PermissionResult>

    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)

    sealed class PermissionResult {
        data class PermissionGranted(val permission: String) : PermissionResult()
        data class PermissionDenied(val permission: String) : PermissionResult()
    }

    interface PermissionsRequester {
        fun requestPermissions(permissions: Array<String>)
    }
}
