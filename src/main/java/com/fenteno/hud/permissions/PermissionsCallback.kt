/*
 * Receives one request's permissions, split into granted and denied lists.
 */
package com.fenteno.hud.permissions

interface PermissionsCallback {
    fun onPermissionsGranted(grantedPermissions: List<String>)
    fun onPermissionsDenied(deniedPermissions: List<String>)
}
