package com.fenteno.hud;

import com.fenteno.hud.managers.ActionResultManager;
import com.fenteno.hud.managers.SettingsManager;
import com.fenteno.hud.managers.location.LocationManager2;
import com.fenteno.hud.permissions.PermissionsManager;
import com.fenteno.hud.prefs.LocationDialogPrefs;
import com.fenteno.hud.managers.stats.StatsManager;
import com.fenteno.hud.seltetro.SeltetroConsentManager;
import com.fenteno.hud.fcd.TrafficSdkManager;

/**
 * Keeps providers rather than instances, so each create() call asks every provider again. Whether
 * that gives a new object depends on each provider.
 */
public final class HudFragmentFactoryImpl implements SpeedometerViewModel.Factory {
  private final j.a.a<SettingsManager> dataProvider;

  private final j.a.a<PermissionsManager> viewModelProvider;

  private final j.a.a<LocationManager2> sensorProvider;

  private final j.a.a<StatsManager> settingsProvider;

  private final j.a.a<LocationDialogPrefs> tripRecorderProvider;

  private final j.a.a<TrafficSdkManager> navigatorProvider;

  private final j.a.a<SeltetroConsentManager> analyticsProvider;

  private final j.a.a<ActionResultManager> preferencesProvider;

  /**
   * Each provider is stored as given and is not called until create().
   */
  public HudFragmentFactoryImpl(j.a.a<SettingsManager> dataProvider,
      j.a.a<PermissionsManager> viewModelProvider, j.a.a<LocationManager2> sensorProvider,
      j.a.a<StatsManager> settingsProvider,
      j.a.a<LocationDialogPrefs> tripRecorderProvider,
      j.a.a<TrafficSdkManager> navigatorProvider,
      j.a.a<SeltetroConsentManager> analyticsProvider,
      j.a.a<ActionResultManager> preferencesProvider) {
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
    // LocationManager2, StatsManager, LocationDialogPrefs, TrafficSdkManager, SeltetroConsentManager
    // and ActionResultManager, then the flag.
    return new SpeedometerViewModel(dataProvider.get(),
        viewModelProvider.get(), sensorProvider.get(), settingsProvider.get(),
        tripRecorderProvider.get(), navigatorProvider.get(), analyticsProvider.get(),
        preferencesProvider.get(), isPaused2);
  }
}
