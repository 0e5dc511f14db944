/*
 * Supplies NmeaManager without calling a constructor. get() resolves a LocationManager and a
 * PermissionsCheckerImpl and asks the NmeaManagerFactory module to create the manager from them.
 */
package com.fenteno.hud.nmea;

import android.location.LocationManager;
import com.fenteno.hud.nmea.factory.NmeaManagerFactory;
import com.fenteno.hud.permissions.PermissionsCheckerImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new NmeaManager on every get().
 */
public final class NmeaManager_Factory implements Factory<NmeaManager> {
  /**
   * The module is a plain object held for the life of this factory; only its arguments come from
   * providers.
   */
  private final NmeaManagerFactory module;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<PermissionsCheckerImpl> permissionsCheckerProvider;

  private NmeaManager_Factory(NmeaManagerFactory module, Provider<LocationManager> locationManagerProvider, Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  public static NmeaManager_Factory create(NmeaManagerFactory module, Provider<LocationManager> locationManagerProvider, Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    return new NmeaManager_Factory(module, locationManagerProvider, permissionsCheckerProvider);
  }

  @Override
  public NmeaManager get() {
    // Whatever createNmeaManager returns is handed out unchanged.
    return module.createNmeaManager(locationManagerProvider.get(), permissionsCheckerProvider.get());
  }
}
