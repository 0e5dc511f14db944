/*
 * Keeps providers for settings, the motion sensor hub and NMEA data, and turns them into a fresh
 * CockpitViewModel each time get() is called. create() wraps the providers in a factory instance.
 * newCockpitViewModel() resolves all three providers and passes their values to the constructor in
 * that order.
 */
package com.fenteno.hud.cockpit;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.sensors.MotionSensorHub;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CockpitViewModel_Factory 
    implements Factory<CockpitViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<MotionSensorHub> motionSensorHubProvider;

  private final Provider<NmeaManager> nmeaManagerProvider;

  public CockpitViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider, Provider<NmeaManager> nmeaManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.motionSensorHubProvider = motionSensorHubProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
  }

  public static CockpitViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider,
      Provider<NmeaManager> nmeaManagerProvider) {
    return new CockpitViewModel_Factory(settingsManagerProvider, motionSensorHubProvider, nmeaManagerProvider);
  }

  public static CockpitViewModel newCockpitViewModel(Provider<SettingsManager> settingsManagerProvider,
      Provider<MotionSensorHub> motionSensorHubProvider,
      Provider<NmeaManager> nmeaManagerProvider) {
    // Each call pulls a value from every provider, so two get() calls give two view models that
    // may or may not share managers, depending on how the providers are scoped.
    return new CockpitViewModel(settingsManagerProvider.get(), motionSensorHubProvider.get(), nmeaManagerProvider.get());
  }

  @Override
  public CockpitViewModel get() {
    return newCockpitViewModel(settingsManagerProvider, motionSensorHubProvider, nmeaManagerProvider);
  }
}
