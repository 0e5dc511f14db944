/*
 * Builds LocationDialogPrefs. get() reads a SharedPreferences instance from its provider at call
 * time and constructs LocationDialogPrefs with it; the private constructor leaves create() as the
 * only entry point.
 */
package com.fenteno.hud.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LocationDialogPrefs on every get().
 */
public final class LocationDialogPrefs_Factory implements Factory<LocationDialogPrefs> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private LocationDialogPrefs_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static LocationDialogPrefs_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocationDialogPrefs_Factory(sharedPreferencesProvider);
  }

  @Override
  public LocationDialogPrefs get() {
    return new LocationDialogPrefs(sharedPreferencesProvider.get());
  }
}
