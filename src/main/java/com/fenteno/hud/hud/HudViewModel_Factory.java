package com.fenteno.hud.hud;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.stats.StatsManager;

import h.c.c;
import j.a.a;

/**
 * Builds a new HudViewModel on every get() call, querying the settings provider before the stats
 * provider each time.
 */
public final class HudViewModel_Factory 
    implements c<HudViewModel> {
  private final a<SettingsManager> settingsManagerProvider;

  private final a<StatsManager> statsManagerProvider;

  public HudViewModel_Factory(a<SettingsManager> settingsManagerProvider,
      a<StatsManager> statsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
  }

  public static HudViewModel_Factory create(a<SettingsManager> settingsManagerProvider,
      a<StatsManager> statsManagerProvider) {
    return new HudViewModel_Factory(settingsManagerProvider, statsManagerProvider);
  }

  public static HudViewModel newHudViewModel(a<SettingsManager> settingsManagerProvider,
      a<StatsManager> statsManagerProvider) {
    return new HudViewModel(settingsManagerProvider.get(), statsManagerProvider.get());
  }

  @Override
  public HudViewModel get() {
    return newHudViewModel(settingsManagerProvider, statsManagerProvider);
  }
}
