package com.fenteno.hud.home;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.sensors.MotionSensorHub;
import com.fenteno.hud.managers.stats.StatsManager;

import h.c.c;
import j.a.a;

/**
 * Produces a new HomeViewModel on every get(). The four providers are held here, not their values.
 */
public final class HomeViewModel_Factory 
    implements c<HomeViewModel> {
    
  private final a<SettingsManager> settingsManagerProvider;

  private final a<MotionSensorHub> motionSensorHubProvider;

  private final a<NmeaManager> nmeaManagerProvider;

  private final a<StatsManager> statsManagerProvider;

  public HomeViewModel_Factory(a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorManagerProvider,
      a<NmeaManager> nmeaManagerProvider,
      a<StatsManager> statsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.motionSensorHubProvider = motionSensorManagerProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
  }

  public static HomeViewModel_Factory create(
      a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorHubProvider,
      a<NmeaManager> nmeaManagerProvider,
      a<StatsManager> statsManagerProvider) {
    return new HomeViewModel_Factory(
        settingsManagerProvider,
        motionSensorHubProvider,
        nmeaManagerProvider,
        statsManagerProvider
    );
  }

  /**
   * Arguments are evaluated left to right, so each call queries the settings, hub, NMEA and stats
   * providers in that order. The constructor must take them in the same order.
   */
  public static HomeViewModel newHomeViewModel(a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorHubProvider,
      a<NmeaManager> nmeaManagerProvider,
      a<StatsManager> statsManagerProvider) {
    return new HomeViewModel(
        settingsManagerProvider.get(),
        motionSensorHubProvider.get(),
        nmeaManagerProvider.get(),
        statsManagerProvider.get()
    );
  }

  @Override
  public HomeViewModel get() {
    return newHomeViewModel(
        settingsManagerProvider,
        motionSensorHubProvider,
        nmeaManagerProvider,
        statsManagerProvider
    );
  }
}
