/*
 * Supplies TriplogViewModel. get() resolves a SettingsManager and a StatsManager from their
 * providers, in that order, and passes both to the constructor.
 */
package com.fenteno.hud.triplog;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.stats.StatsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TriplogViewModel on every get().
 */
public final class TriplogViewModel_Factory implements Factory<TriplogViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;
  /**
   * Held unresolved: the StatsManager is requested only when get() runs, and each call requests it
   * again.
   */
  private final Provider<StatsManager> statsManagerProvider;

  private TriplogViewModel_Factory(Provider<SettingsManager> settingsManagerProvider, Provider<StatsManager> statsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
  }

  /**
   * The constructor is private, so create() is the only way to build the factory.
   */
  public static TriplogViewModel_Factory create(Provider<SettingsManager> settingsManagerProvider, Provider<StatsManager> statsManagerProvider) {
    return new TriplogViewModel_Factory(settingsManagerProvider, statsManagerProvider);
  }

  @Override
  public TriplogViewModel get() {
    return new TriplogViewModel(settingsManagerProvider.get(), statsManagerProvider.get());
  }
}
