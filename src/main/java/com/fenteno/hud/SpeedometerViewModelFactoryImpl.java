/*
 * Implements SpeedometerViewModel.Factory with eight injected providers. On create, it pulls one
 * value from each provider and passes them, with the caller's newStart flag, to the
 * SpeedometerViewModel constructor. Nothing is kept between calls except the providers themselves.
 */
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
public final class SpeedometerViewModelFactoryImpl implements SpeedometerViewModel.Factory {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<StatsManager> statsManagerProvider;

  private final Provider<LocationDialogPrefs> locationDialogPrefsProvider;

  private final Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider;

  private final Provider<SeltetroConsentManager> seltetroConsentManagerProvider;

  private final Provider<ActionResultManager> actionResultManagerProvider;

  /**
   * Each provider is stored as given and is not called until create().
   */
  public SpeedometerViewModelFactoryImpl(Provider<SettingsManager> settingsManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider, Provider<LocationManager> locationManagerProvider,
      Provider<StatsManager> statsManagerProvider,
      Provider<LocationDialogPrefs> locationDialogPrefsProvider,
      Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider,
      Provider<SeltetroConsentManager> seltetroConsentManagerProvider,
      Provider<ActionResultManager> actionResultManagerProvider) {
    // All eight are stored without null checks. A null provider only shows up as a
    // NullPointerException inside create().
    this.settingsManagerProvider = settingsManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
    this.locationDialogPrefsProvider = locationDialogPrefsProvider;
    this.fcdLibraryWrapperProvider = fcdLibraryWrapperProvider;
    this.seltetroConsentManagerProvider = seltetroConsentManagerProvider;
    this.actionResultManagerProvider = actionResultManagerProvider;
  }

  /**
   * newStart is the only value supplied per call, and it goes last, after the eight provider
   * values. Each call returns a new view model, so repeated calls never hand out a shared
   * instance.
   */
  @Override
  public SpeedometerViewModel create(boolean newStart) {
    // The argument order must match the SpeedometerViewModel constructor.
    return new SpeedometerViewModel(settingsManagerProvider.get(),
        permissionsManagerProvider.get(), locationManagerProvider.get(), statsManagerProvider.get(),
        locationDialogPrefsProvider.get(), fcdLibraryWrapperProvider.get(), seltetroConsentManagerProvider.get(),
        actionResultManagerProvider.get(), newStart);
  }
}
