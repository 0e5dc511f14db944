/*
 * Supplies the SeltetroConsentManager binding. Instead of calling a constructor, it calls the
 * SeltetroModule instance with a SpeedometerActivity and SharedPreferences, both resolved from
 * providers when get() runs.
 */
package com.fenteno.hud.seltetro.di;

import android.content.SharedPreferences;

import com.fenteno.hud.SpeedometerActivity;
import com.fenteno.hud.seltetro.SeltetroConsentManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Gets the activity's SeltetroConsentManager from SeltetroModule on every get().
 */
public final class SeltetroModule_ProvideSeltetroConsentManagerFactory implements Factory<SeltetroConsentManager> {
  /**
   * The module is kept as an object because get() calls its provideSeltetroConsentManager method.
   */
  private final SeltetroModule module;
  /**
   * Needing the activity ties this binding to a graph that can supply a SpeedometerActivity.
   */
  private final Provider<SpeedometerActivity> activityProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private SeltetroModule_ProvideSeltetroConsentManagerFactory(SeltetroModule module,
      Provider<SpeedometerActivity> activityProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static SeltetroModule_ProvideSeltetroConsentManagerFactory create(SeltetroModule module,
      Provider<SpeedometerActivity> activityProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SeltetroModule_ProvideSeltetroConsentManagerFactory(module, activityProvider, sharedPreferencesProvider);
  }

  @Override
  public SeltetroConsentManager get() {
    // The activity is resolved before the preferences.
    return module.provideSeltetroConsentManager(activityProvider.get(), sharedPreferencesProvider.get());
  }
}
