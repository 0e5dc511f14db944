/*
 * Gets the PermissionsManagerImpl from the activity's ViewModel store through the given factory,
 * so repeated calls for the same activity return one shared instance. Each call binds that
 * instance to the activity passed in before returning it.
 */
package com.fenteno.hud.permission.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.fenteno.hud.di.ViewModelFactory
import com.fenteno.hud.permissions.PermissionsManager
import com.fenteno.hud.permissions.PermissionsManagerImpl

class PermissionViewModelProvider {
    fun obtainPermissionController(activity: AppCompatActivity, viewModelFactory: ViewModelFactory): PermissionsManager {
        val permissionController = ViewModelProviders.of(activity, viewModelFactory)
            .get(PermissionsManagerImpl::class.java)
        permissionController.bind(activity)
        return permissionController
    }
}
