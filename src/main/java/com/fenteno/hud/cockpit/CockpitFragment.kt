/*
 * Binds the cockpit layout to a CockpitViewModel obtained from the injected factory. It registers
 * that view model on the fragment's lifecycle, so the view model's sensor listening follows resume
 * and pause.
 */
package com.fenteno.hud.cockpit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.fenteno.hud.databinding.CockpitFragmentBinding
import com.fenteno.hud.di.ViewModelFactory
import com.hud.speedometer.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The cockpit: compass, g-force, accelerations, incline, roll and altitude; a tap on it opens the
 * calibration dialog.
 */
class CockpitFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: CockpitViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set when onCreate
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders keeps the view model across configuration changes, and each new
        // fragment instance adds it as an observer again.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CockpitViewModel::class.java)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CockpitFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.root.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.calibrationDialog)
        }
        return binding.root
    }
}
