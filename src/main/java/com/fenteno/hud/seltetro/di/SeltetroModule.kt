/*
 * Provides the consent manager through Dagger as a ViewModel scoped to the given activity, built
 * by a factory that passes in the shared preferences.
 */
package com.fenteno.hud.seltetro.di

import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.fenteno.hud.seltetro.SeltetroConsentManager

import dagger.Provides

class SeltetroModule {

    @Provides
    fun provideSeltetroConsentManager(
        activity: AppCompatActivity,
        sharedPreferences: SharedPreferences
    ): SeltetroConsentManager {
        // The provider returns the stored instance on later calls for the same activity, so the
        // factory runs once; bind still runs every time to point the manager at this activity.
        return ViewModelProviders
            .of(activity, ViewModelFactory(sharedPreferences))
            .get(SeltetroConsentManager::class.java)
            .also {
                it.bind(activity)
            }
    }

    class ViewModelFactory(private val sharedPreferences: SharedPreferences) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored; this factory only builds SeltetroConsentManager.
            return SeltetroConsentManager(sharedPreferences) as T
        }
    }
}
