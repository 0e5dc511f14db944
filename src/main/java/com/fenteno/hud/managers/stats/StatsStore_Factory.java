/*
 * Builds StatsStore. get() takes a Gson instance and a SharedPreferences instance from their
 * providers and passes them to the constructor, Gson first.
 */
package com.fenteno.hud.managers.stats;

import android.content.SharedPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new StatsStore on every get().
 */
public final class StatsStore_Factory implements Factory<StatsStore> {
  private final Provider<Gson> gsonProvider;
  /**
   * Which preferences file the store uses depends on how SharedPreferences is bound, not on this
   * factory.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private StatsStore_Factory(Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static StatsStore_Factory create(Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new StatsStore_Factory(gsonProvider, sharedPreferencesProvider);
  }

  /**
   * Nothing is cached here, so each call resolves both providers again.
   */
  @Override
  public StatsStore get() {
    return new StatsStore(gsonProvider.get(), sharedPreferencesProvider.get());
  }
}
