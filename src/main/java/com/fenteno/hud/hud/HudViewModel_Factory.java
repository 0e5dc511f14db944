/*
 * Builds a new HudViewModel from a settings provider and a statistics provider each time get() is
 * called. create() wraps the providers, and newHudViewModel() resolves both in that order and
 * calls the constructor.
 */
package com.fenteno.hud.hud;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.stats.StatsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HudViewModel_Factory 
    implements Factory<HudViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<StatsManager> statsManagerProvider;

  public HudViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
  }

  public static HudViewModel_Factory create(Provider<SettingsManager> settingsManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    return new HudViewModel_Factory(settingsManagerProvider, statsManagerProvider);
  }

  public static HudViewModel newHudViewModel(Provider<SettingsManager> settingsManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    return new HudViewModel(settingsManagerProvider.get(), statsManagerProvider.get());
  }

  @Override
  public HudViewModel get() {
    // Every call constructs a fresh view model. Whether the managers are shared depends on how the
    // two providers are scoped.
    return newHudViewModel(settingsManagerProvider, statsManagerProvider);
  }
}
