package com.fenteno.hud.cockpit;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.sensors.MotionSensorHub;

import h.c.c;
import j.a.a;

/**
 * Creates a new CockpitViewModel on every get() call, with no caching.
 */
public final class CockpitViewModel_Factory 
    implements c<CockpitViewModel> {
  private final a<SettingsManager> settingsManagerProvider;

  private final a<MotionSensorHub> motionSensorHubProvider;

  private final a<NmeaManager> nmeaManagerProvider;

  public CockpitViewModel_Factory(a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorManagerProvider, a<NmeaManager> nmeaManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.motionSensorHubProvider = motionSensorManagerProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
  }

  public static CockpitViewModel_Factory create(
      a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorManagerProvider,
      a<NmeaManager> nmeaManagerProvider) {
    return new CockpitViewModel_Factory(settingsManagerProvider, motionSensorManagerProvider, nmeaManagerProvider);
  }

  /**
   * Every call queries each provider in order: settings, then the hub, then NMEA, matching the
   * constructor's parameter order.
   */
  public static CockpitViewModel newCockpitViewModel(a<SettingsManager> settingsManagerProvider,
      a<MotionSensorHub> motionSensorHubProvider,
      a<NmeaManager> nmeaManagerProvider) {
    return new CockpitViewModel(settingsManagerProvider.get(), motionSensorHubProvider.get(), nmeaManagerProvider.get());
  }

  @Override
  public CockpitViewModel get() {
    return newCockpitViewModel(settingsManagerProvider, motionSensorHubProvider, nmeaManagerProvider);
  }
}
