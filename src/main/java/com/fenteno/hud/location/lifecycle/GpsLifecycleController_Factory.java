/*
 * Builds GpsLifecycleController. The factory holds providers for settings, position, NMEA and
 * permission checking, and get() pulls one value from each and passes all four to the constructor.
 */
package com.fenteno.hud.location.lifecycle;

import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.permissions.PermissionsCheckerImpl;
import com.fenteno.hud.position.PositionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new GpsLifecycleController on every get().
 */
public final class GpsLifecycleController_Factory implements Factory<GpsLifecycleController> {
  /**
   * The providers are stored unresolved, so a dependency is obtained only when get() runs, not
   * when the factory is created.
   */
  private final Provider<SettingsManager> settingsManagerProvider;
  private final Provider<PositionManager> positionManagerProvider;
  private final Provider<NmeaManager> nmeaManagerProvider;
  private final Provider<PermissionsCheckerImpl> permissionsCheckerProvider;

  private GpsLifecycleController_Factory(Provider<SettingsManager> settingsManagerProvider, Provider<PositionManager> positionManagerProvider, Provider<NmeaManager> nmeaManagerProvider, Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.positionManagerProvider = positionManagerProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  /**
   * The constructor is private, so create() is the only way to build this factory; it just wraps
   * the four providers.
   */
  public static GpsLifecycleController_Factory create(Provider<SettingsManager> settingsManagerProvider, Provider<PositionManager> positionManagerProvider, Provider<NmeaManager> nmeaManagerProvider, Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    return new GpsLifecycleController_Factory(settingsManagerProvider, positionManagerProvider, nmeaManagerProvider, permissionsCheckerProvider);
  }

  @Override
  public GpsLifecycleController get() {
    // Arguments are resolved left to right: settings, position, NMEA, then the permissions
    // checker.
    return new GpsLifecycleController(settingsManagerProvider.get(), positionManagerProvider.get(), nmeaManagerProvider.get(), permissionsCheckerProvider.get());
  }
}
