package com.fenteno.hud;

import com.fenteno.hud.managers.ActionResultManager;
import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.location.LocationManager;
import com.fenteno.hud.permissions.PermissionsManager;
import com.fenteno.hud.prefs.LocationDialogPrefs;
import com.fenteno.hud.managers.stats.StatsManager;
import com.fenteno.hud.seltetro.SeltetroConsentManager;
import com.fenteno.hud.fcd.FcdLibraryWrapper;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so each create() call asks every provider again. Whether
 * that gives a new object depends on each provider.
 */
public final class HudFragmentFactoryImpl implements SpeedometerViewModel.Factory {
  private final Provider<SettingsManager> dataProvider;

  private final Provider<PermissionsManager> viewModelProvider;

  private final Provider<LocationManager> sensorProvider;

  private final Provider<StatsManager> settingsProvider;

  private final Provider<LocationDialogPrefs> tripRecorderProvider;

  private final Provider<FcdLibraryWrapper> navigatorProvider;

  private final Provider<SeltetroConsentManager> analyticsProvider;

  private final Provider<ActionResultManager> preferencesProvider;

  /**
   * Each provider is stored as given and is not called until create().
   */
  public HudFragmentFactoryImpl(Provider<SettingsManager> dataProvider,
      Provider<PermissionsManager> viewModelProvider, Provider<LocationManager> sensorProvider,
      Provider<StatsManager> settingsProvider,
      Provider<LocationDialogPrefs> tripRecorderProvider,
      Provider<FcdLibraryWrapper> navigatorProvider,
      Provider<SeltetroConsentManager> analyticsProvider,
      Provider<ActionResultManager> preferencesProvider) {
    this.dataProvider = dataProvider;
    this.viewModelProvider = viewModelProvider;
    this.sensorProvider = sensorProvider;
    this.settingsProvider = settingsProvider;
    this.tripRecorderProvider = tripRecorderProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SpeedometerViewModel create(boolean isPaused2) {
    // The argument order must match the SpeedometerViewModel constructor. The field names do not
    // match their types, so follow the generic types: SettingsManager, PermissionsManager,
    // LocationManager, StatsManager, LocationDialogPrefs, FcdLibraryWrapper, SeltetroConsentManager
    // and ActionResultManager, then the flag.
    return new SpeedometerViewModel(dataProvider.get(),
        viewModelProvider.get(), sensorProvider.get(), settingsProvider.get(),
        tripRecorderProvider.get(), navigatorProvider.get(), analyticsProvider.get(),
        preferencesProvider.get(), isPaused2);
  }
}
