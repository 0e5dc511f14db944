/*
 * Builds a new HomeViewModel on every get() call from four providers: settings, the motion sensor
 * hub, NMEA data and statistics. create() wraps the providers in a factory. newHomeViewModel()
 * resolves each provider once and passes the values to the constructor in that order.
 */
package com.fenteno.hud.home;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.sensors.MotionSensorHub;
import com.fenteno.hud.managers.stats.StatsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModel_Factory 
    implements Factory<HomeViewModel> {
    
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<MotionSensorHub> motionSensorHubProvider;

  private final Provider<NmeaManager> nmeaManagerProvider;

  private final Provider<StatsManager> statsManagerProvider;

  public HomeViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider,
      Provider<NmeaManager> nmeaManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.motionSensorHubProvider = motionSensorHubProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
  }

  public static HomeViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider,
      Provider<NmeaManager> nmeaManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    return new HomeViewModel_Factory(
        settingsManagerProvider,
        motionSensorHubProvider,
        nmeaManagerProvider,
        statsManagerProvider
    );
  }

  public static HomeViewModel newHomeViewModel(Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider,
      Provider<NmeaManager> nmeaManagerProvider,
      Provider<StatsManager> statsManagerProvider) {
    // Provider.get() runs in argument order for every construction. A provider that creates
    // objects yields different managers per view model, while scoped providers yield shared ones.
    return new HomeViewModel(
        settingsManagerProvider.get(),
        motionSensorHubProvider.get(),
        nmeaManagerProvider.get(),
        statsManagerProvider.get()
    );
  }

  @Override
  public HomeViewModel get() {
    // Nothing is cached, so each call returns a newly constructed HomeViewModel.
    return newHomeViewModel(
        settingsManagerProvider,
        motionSensorHubProvider,
        nmeaManagerProvider,
        statsManagerProvider
    );
  }
}
