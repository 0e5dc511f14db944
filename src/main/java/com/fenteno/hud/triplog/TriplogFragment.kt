/*
 * Trip log screen. onAttach injects the ViewModel factory, then onCreateView obtains
 * TriplogViewModel and binds it to the inflated layout as its triplog variable.
 */
package com.fenteno.hud.triplog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenteno.hud.databinding.FragmentTriplogBinding
import com.fenteno.hud.di.ViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The trip log: start, duration, distance, speeds, highest and lowest point, and the graphs.
 */
class TriplogFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the factory is set before onCreateView uses
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ViewModel is scoped to the fragment, so a rebuilt view rebinds to the same
        // TriplogViewModel.
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(TriplogViewModel::class.java)
        return FragmentTriplogBinding.inflate(inflater, container, false).also { it.setTriplog(viewModel) }.root
    }
}
