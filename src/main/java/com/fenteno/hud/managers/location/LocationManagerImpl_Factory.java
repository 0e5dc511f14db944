/*
 * Builds LocationManagerImpl from its one dependency, a Context. The Context is read from the
 * provider inside get(), so the factory holds no Context before that call and keeps none
 * afterwards.
 */
package com.fenteno.hud.managers.location;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LocationManagerImpl on every get().
 */
public final class LocationManagerImpl_Factory implements Factory<LocationManagerImpl> {
  private final Provider<Context> contextProvider;

  private LocationManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocationManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new LocationManagerImpl_Factory(contextProvider);
  }

  @Override
  public LocationManagerImpl get() {
    return new LocationManagerImpl(contextProvider.get());
  }
}
