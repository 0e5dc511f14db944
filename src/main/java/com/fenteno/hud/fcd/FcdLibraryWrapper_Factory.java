/*
 * Lets Dagger build an FcdLibraryWrapper from an Application and a TrafficConfigurationProvider,
 * each taken from its own Provider when get() runs.
 */
package com.fenteno.hud.fcd;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new FcdLibraryWrapper on every get().
 */
public final class FcdLibraryWrapper_Factory implements Factory<FcdLibraryWrapper> {
  private final Provider<Application> applicationProvider;
  private final Provider<TrafficConfigurationProvider> configurationProvider;

  /**
   * Private, so create is the only entry point.
   */
  private FcdLibraryWrapper_Factory(Provider<Application> applicationProvider, Provider<TrafficConfigurationProvider> configurationProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
  }

  public static FcdLibraryWrapper_Factory create(Provider<Application> applicationProvider, Provider<TrafficConfigurationProvider> configurationProvider) {
    return new FcdLibraryWrapper_Factory(applicationProvider, configurationProvider);
  }

  @Override
  public FcdLibraryWrapper get() {
    // Both providers are asked on each call, application first and then configuration. A scoped
    // provider hands back a shared object, while an unscoped one builds a fresh dependency for
    // each wrapper.
    return new FcdLibraryWrapper(applicationProvider.get(), configurationProvider.get());
  }
}
