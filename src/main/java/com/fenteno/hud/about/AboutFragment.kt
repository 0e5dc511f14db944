/*
 * Shows the about screen from an XML preference resource, sets a fixed version summary and wires a
 * consent switch to AboutViewModel. Dependencies are injected in onAttach, the view model is built
 * in onCreate, and in onViewCreated the switch is found, given this fragment as listener and bound
 * to the view model's consent value. Toggles go to the view model, whose outcome sets the switch
 * back through the observer.
 */
package com.fenteno.hud.about

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.hud.speedometer.R
import com.fenteno.hud.di.ViewModelFactory
import com.fenteno.hud.fcd.FcdLibraryWrapper
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class AboutFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var fcdLibraryWrapper: FcdLibraryWrapper

    private lateinit var viewModel: AboutViewModel
    private lateinit var userConsentPreference: SwitchPreferenceCompat

    private val userConsentPrefKey by lazy {
        getString(R.string.pref_user_consent_given)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is already set when onCreate
        // builds the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AboutViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener once the view is gone so later toggles no longer reach this
        // fragment.
        userConsentPreference.setOnPreferenceChangeListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findPreference<Preference>(getString(R.string.pref_app_version))?.summary = "1.0.13"
        // The key must exist in R.xml.about as a SwitchPreferenceCompat; otherwise the !! or the
        // cast throws.
        userConsentPreference = findPreference<Preference>(userConsentPrefKey)!! as SwitchPreferenceCompat
        userConsentPreference.setOnPreferenceChangeListener(this)
        viewModel.consentPreferenceChecked.observe(
            viewLifecycleOwner,
            Observer<Boolean> { consentPreferenceChecked ->
                userConsentPreference.isChecked = consentPreferenceChecked
            }
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.about)
    }

    /**
     * Returning true accepts the toggle so the switch flips at once; only Boolean values for the
     * consent key are forwarded, and anything else is rejected.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any) =
        if (preference.key == userConsentPrefKey && newValue is Boolean) {
            viewModel.onConsentPreferenceChanged(newValue)
            true
        } else {
            false
        }
}
