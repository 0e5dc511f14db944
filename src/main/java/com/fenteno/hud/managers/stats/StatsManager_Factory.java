/*
 * Supplies StatsManager. get() draws a PositionManager, an NmeaManager and a StatsStore from their
 * providers, in that order, and constructs the manager with them.
 */
package com.fenteno.hud.managers.stats;

import com.fenteno.hud.nmea.NmeaManager;
import com.fenteno.hud.position.PositionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new StatsManager on every get().
 */
public final class StatsManager_Factory implements Factory<StatsManager> {
  private final Provider<PositionManager> positionManagerProvider;
  private final Provider<NmeaManager> nmeaManagerProvider;
  /**
   * The factory keeps no instances of its own, so each repeated get() goes back to these three
   * providers.
   */
  private final Provider<StatsStore> statsStoreProvider;

  private StatsManager_Factory(Provider<PositionManager> positionManagerProvider, Provider<NmeaManager> nmeaManagerProvider, Provider<StatsStore> statsStoreProvider) {
    this.positionManagerProvider = positionManagerProvider;
    this.nmeaManagerProvider = nmeaManagerProvider;
    this.statsStoreProvider = statsStoreProvider;
  }

  /**
   * create() is the only entry point, since the constructor is private.
   */
  public static StatsManager_Factory create(Provider<PositionManager> positionManagerProvider, Provider<NmeaManager> nmeaManagerProvider, Provider<StatsStore> statsStoreProvider) {
    return new StatsManager_Factory(positionManagerProvider, nmeaManagerProvider, statsStoreProvider);
  }

  @Override
  public StatsManager get() {
    return new StatsManager(positionManagerProvider.get(), nmeaManagerProvider.get(), statsStoreProvider.get());
  }
}
