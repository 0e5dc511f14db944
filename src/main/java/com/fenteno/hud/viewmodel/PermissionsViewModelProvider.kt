/*
 * Gets the LocationManagerImpl ViewModel scoped to the activity, created through the given
 * factory. It calls bind with that activity on every call, because the store may return an
 * instance created for an earlier activity.
 */
package com.fenteno.hud.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.fenteno.hud.di.ViewModelFactory
import com.fenteno.hud.managers.location.LocationManager
import com.fenteno.hud.managers.location.LocationManagerImpl

class PermissionsViewModelProvider {
    fun obtainViewModel(activity: AppCompatActivity, viewModelFactory: ViewModelFactory): LocationManager {
        val viewModel = ViewModelProviders.of(
            activity,
            viewModelFactory
        ).get(LocationManagerImpl::class.java)
        viewModel.bind(activity)
        return viewModel
    }
}
