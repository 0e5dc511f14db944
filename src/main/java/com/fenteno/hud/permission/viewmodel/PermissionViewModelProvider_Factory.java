/*
 * Supplies the PermissionsManager binding. get() resolves the SpeedometerActivity and the
 * ViewModelFactory, passes them to the module's obtainPermissionController and returns its result.
 */
package com.fenteno.hud.permission.viewmodel;

import com.fenteno.hud.SpeedometerActivity;
import com.fenteno.hud.di.ViewModelFactory;
import com.fenteno.hud.permissions.PermissionsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PermissionsManager on every get().
 */
public final class PermissionViewModelProvider_Factory implements Factory<PermissionsManager> {
  private final PermissionViewModelProvider module;
  /**
   * Because the activity comes from a provider, this binding can be resolved only in a graph that
   * can supply a SpeedometerActivity.
   */
  private final Provider<SpeedometerActivity> activityProvider;
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private PermissionViewModelProvider_Factory(PermissionViewModelProvider module, Provider<SpeedometerActivity> activityProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static PermissionViewModelProvider_Factory create(PermissionViewModelProvider module, Provider<SpeedometerActivity> activityProvider, Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PermissionViewModelProvider_Factory(module, activityProvider, viewModelFactoryProvider);
  }

  @Override
  public PermissionsManager get() {
    // The activity is resolved before the ViewModel factory, and both are fresh lookups on each
    // call.
    return module.obtainPermissionController(activityProvider.get(), viewModelFactoryProvider.get());
  }
}
