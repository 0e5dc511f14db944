/*
 * Start screen that turns HomeViewModel events into navigation. Injection fills the factory in
 * onAttach, and onCreate obtains the ViewModel and ties each of its three events to a destination.
 * onCreateView then binds the layout to that same ViewModel, so clicks in the layout can raise the
 * events.
 */
package com.fenteno.hud.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.fenteno.hud.databinding.FragmentHomeBinding
import com.fenteno.hud.di.ViewModelFactory
import com.hud.speedometer.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The start screen: HUD, cockpit and trip-log cards, each opening its screen.
 */
class HomeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: HomeViewModel

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that viewModelFactory is set before onCreate
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // The event's value is ignored, so any emission navigates. Observing in onCreate with the
        // fragment itself as owner registers each observer once per fragment instance.
        viewModel.openHud.observe(this, Observer { navigate(R.id.hudFragment) })
        viewModel.openCockpit.observe(this, Observer { navigate(R.id.cockpitFragment) })
        viewModel.openTriplog.observe(this, Observer { navigate(R.id.triplogFragment) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeBinding.inflate(inflater, container, false).also { it.setHomeViewModel(viewModel) }.root

    private fun navigate(destinationId: Int) = NavHostFragment.findNavController(this).navigate(destinationId)
}
