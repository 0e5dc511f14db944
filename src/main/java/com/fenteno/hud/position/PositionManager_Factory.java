/*
 * Builds PositionManager. Its one dependency, a Context, is taken from the provider each time
 * get() runs and handed to the constructor; create() just wraps the provider.
 */
package com.fenteno.hud.position;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PositionManager on every get().
 */
public final class PositionManager_Factory implements Factory<PositionManager> {
  private final Provider<Context> contextProvider;

  private PositionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PositionManager_Factory create(Provider<Context> contextProvider) {
    return new PositionManager_Factory(contextProvider);
  }

  @Override
  public PositionManager get() {
    return new PositionManager(contextProvider.get());
  }
}
