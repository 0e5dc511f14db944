/*
 * Supplies SettingsManager. get() asks the Context provider and then the SharedPreferences
 * provider for a value, and constructs the manager from the pair.
 */
package com.fenteno.hud.managers;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SettingsManager on every get().
 */
public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<Context> contextProvider;
  /**
   * This is held as a Provider, so the SharedPreferences instance is looked up at each get(), not
   * when create() is called.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private SettingsManager_Factory(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static SettingsManager_Factory create(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsManager_Factory(contextProvider, sharedPreferencesProvider);
  }

  @Override
  public SettingsManager get() {
    return new SettingsManager(contextProvider.get(), sharedPreferencesProvider.get());
  }
}
