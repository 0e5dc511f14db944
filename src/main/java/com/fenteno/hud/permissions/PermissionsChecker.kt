/*
 * Queries whether a single runtime permission is currently granted.
 */
package com.fenteno.hud.permissions

interface PermissionsChecker {
    fun hasPermissionGranted(permission: String): Boolean
}
