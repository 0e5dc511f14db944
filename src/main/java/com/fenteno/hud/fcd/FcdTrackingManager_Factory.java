/*
 * Lets Dagger build an FcdTrackingManager from an FcdLibraryWrapper and a SettingsManager. Both
 * are fetched from their providers at get() time, not when the factory is created.
 */
package com.fenteno.hud.fcd;

import com.fenteno.hud.managers.SettingsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new FcdTrackingManager on every get().
 */
public final class FcdTrackingManager_Factory implements Factory<FcdTrackingManager> {
  private final Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider;
  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private FcdTrackingManager_Factory(Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider, Provider<SettingsManager> settingsManagerProvider) {
    this.fcdLibraryWrapperProvider = fcdLibraryWrapperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static FcdTrackingManager_Factory create(Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider, Provider<SettingsManager> settingsManagerProvider) {
    return new FcdTrackingManager_Factory(fcdLibraryWrapperProvider, settingsManagerProvider);
  }

  @Override
  public FcdTrackingManager get() {
    // The wrapper provider is asked before the settings provider on every call, and neither result
    // is null-checked here.
    return new FcdTrackingManager(fcdLibraryWrapperProvider.get(), settingsManagerProvider.get());
  }
}
