package com.fenteno.hud.viewmodel;

import com.fenteno.hud.SpeedometerActivity;
import com.fenteno.hud.di.ViewModelFactory;
import com.fenteno.hud.managers.location.LocationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LocationManager on every get().
 */
public final class PermissionsViewModelProvider_Factory implements Factory<LocationManager> {
  private final PermissionsViewModelProvider module;
  private final Provider<SpeedometerActivity> activityProvider;
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private PermissionsViewModelProvider_Factory(PermissionsViewModelProvider module, Provider<SpeedometerActivity> activityProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static PermissionsViewModelProvider_Factory create(PermissionsViewModelProvider module, Provider<SpeedometerActivity> activityProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PermissionsViewModelProvider_Factory(module, activityProvider, viewModelFactoryProvider);
  }

  @Override
  public LocationManager get() {
    return module.obtainViewModel(activityProvider.get(), viewModelFactoryProvider.get());
  }
}
