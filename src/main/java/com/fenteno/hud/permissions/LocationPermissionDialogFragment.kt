/*
 * Permission rationale dialog. The factory is injected in onAttach. onCreateView gets
 * PermissionsViewModel, dismisses the dialog on any event it emits, and binds the inflated layout
 * to it so the layout's actions reach the ViewModel.
 */
package com.fenteno.hud.permissions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenteno.hud.databinding.FragmentLocationPermissionBinding
import com.fenteno.hud.di.ViewModelFactory
import com.fenteno.hud.permissions.viewmodel.PermissionsViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Tells why the location permission is needed; allow or deny is posted as the result of key 8000
 * and closes the dialog.
 */
class LocationPermissionDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is ready when onCreateView
        // needs it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(PermissionsViewModel::class.java)
        // The event's value is not read, so any emission closes the dialog.
        viewModel.getEvents().observe(this, Observer { dismiss() })
        return FragmentLocationPermissionBinding.inflate(inflater, container, false)
            .also { it.setPermissionViewModel(viewModel) }.root
    }
}
