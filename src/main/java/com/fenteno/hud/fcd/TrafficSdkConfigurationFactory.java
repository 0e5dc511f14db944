package com.fenteno.hud.fcd;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TrafficConfigurationProvider on every get().
 */
public final class TrafficSdkConfigurationFactory implements Factory<TrafficConfigurationProvider> {
  private final Provider<Context> contextProvider;

  private TrafficSdkConfigurationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TrafficSdkConfigurationFactory create(Provider<Context> contextProvider) {
    return new TrafficSdkConfigurationFactory(contextProvider);
  }

  @Override
  public TrafficConfigurationProvider get() {
    return new TrafficConfigurationProvider(contextProvider.get());
  }
}
