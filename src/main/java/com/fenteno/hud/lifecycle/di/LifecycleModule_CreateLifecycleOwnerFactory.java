/*
 * Supplies the SpeedometerLifecycleOwner binding. The factory keeps the LifecycleModule instance
 * plus providers for the GPS lifecycle controller and FcdTrackingManager. Each get() resolves both
 * providers and hands them to a module method, and that method's result is returned unchanged.
 */
package com.fenteno.hud.lifecycle.di;

import com.fenteno.hud.fcd.FcdTrackingManager;
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.location.lifecycle.GpsLifecycleController;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SpeedometerLifecycleOwner on every get().
 */
public final class LifecycleModule_CreateLifecycleOwnerFactory implements Factory<SpeedometerLifecycleOwner> {
  /**
   * The module is held as an object rather than a provider because get() calls one of its methods.
   */
  private final LifecycleModule module;
  private final Provider<GpsLifecycleController> gpsLifecycleControllerProvider;
  private final Provider<FcdTrackingManager> fcdTrackingManagerProvider;

  private LifecycleModule_CreateLifecycleOwnerFactory(LifecycleModule module, Provider<GpsLifecycleController> gpsLifecycleControllerProvider, Provider<FcdTrackingManager> fcdTrackingManagerProvider) {
    this.module = module;
    this.gpsLifecycleControllerProvider = gpsLifecycleControllerProvider;
    this.fcdTrackingManagerProvider = fcdTrackingManagerProvider;
  }

  public static LifecycleModule_CreateLifecycleOwnerFactory create(LifecycleModule module, Provider<GpsLifecycleController> gpsLifecycleControllerProvider, Provider<FcdTrackingManager> fcdTrackingManagerProvider) {
    return new LifecycleModule_CreateLifecycleOwnerFactory(module, gpsLifecycleControllerProvider, fcdTrackingManagerProvider);
  }

  @Override
  public SpeedometerLifecycleOwner get() {
    // The GPS controller is fetched before the tracking manager, and the arguments reach the
    // module in that order.
    return module.speedometerLifecycleOwner(gpsLifecycleControllerProvider.get(), fcdTrackingManagerProvider.get());
  }
}
