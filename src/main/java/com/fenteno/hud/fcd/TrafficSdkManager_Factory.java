package com.fenteno.hud.fcd;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new FcdLibraryWrapper on every get().
 */
public final class TrafficSdkManager_Factory implements Factory<FcdLibraryWrapper> {
  private final Provider<Application> applicationProvider;
  private final Provider<TrafficConfigurationProvider> configurationProvider;

  private TrafficSdkManager_Factory(Provider<Application> applicationProvider, Provider<TrafficConfigurationProvider> configurationProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
  }

  public static TrafficSdkManager_Factory create(Provider<Application> applicationProvider, Provider<TrafficConfigurationProvider> configurationProvider) {
    return new TrafficSdkManager_Factory(applicationProvider, configurationProvider);
  }

  @Override
  public FcdLibraryWrapper get() {
    return new FcdLibraryWrapper(applicationProvider.get(), configurationProvider.get());
  }
}
