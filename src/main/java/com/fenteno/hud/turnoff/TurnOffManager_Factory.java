/*
 * Builds TurnOffManager, which needs no dependencies. The factory holds no state, and get() just
 * calls the no-argument constructor.
 */
package com.fenteno.hud.turnoff;

import dagger.internal.Factory;

/**
 * Builds a new TurnOffManager on every get().
 */
public final class TurnOffManager_Factory implements Factory<TurnOffManager> {
  private TurnOffManager_Factory() {
  }

  public static TurnOffManager_Factory create() {
    return new TurnOffManager_Factory();
  }

  @Override
  public TurnOffManager get() {
    return new TurnOffManager();
  }
}
