/*
 * Head-up display screen. After onAttach injects the factory, onCreateView gets HudViewModel,
 * binds it to the layout and makes a tap anywhere on the root view call onFlipClick.
 */
package com.fenteno.hud.hud

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.fenteno.hud.databinding.FragmentHudBinding
import com.fenteno.hud.di.ViewModelFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The head-up display; a tap on it mirrors the layout for a windshield and back.
 */
class HudFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that the factory is set before onCreateView
        // uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ViewModel is scoped to the fragment, so a view that is rebuilt later gets the same
        // instance and its state.
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(HudViewModel::class.java)
        val binding = FragmentHudBinding.inflate(inflater, container, false)
        binding.setHudData(viewModel)
        binding.root.setOnClickListener { viewModel.onFlipClick() }
        return binding.root
    }
}
