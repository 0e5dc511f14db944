/*
 * Builds TrafficConfigurationProvider for Dagger. create() stores a Context provider, and each
 * get() asks that provider for a Context at that moment and passes it to the constructor, so
 * nothing is built or cached before get() runs.
 */
package com.fenteno.hud.fcd;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new TrafficConfigurationProvider on every get().
 */
public final class TrafficConfigurationProvider_Factory implements Factory<TrafficConfigurationProvider> {
  private final Provider<Context> contextProvider;

  private TrafficConfigurationProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TrafficConfigurationProvider_Factory create(Provider<Context> contextProvider) {
    return new TrafficConfigurationProvider_Factory(contextProvider);
  }

  @Override
  public TrafficConfigurationProvider get() {
    return new TrafficConfigurationProvider(contextProvider.get());
  }
}
