/*
 * Each static method takes a SpeedometerActivity and one dependency and assigns that dependency to
 * a matching field on the instance, with no null check and no return value. The fields must be
 * reachable from this package for the assignments to compile. A field keeps its previous value
 * until its own setter runs.
 */
package com.fenteno.hud;

import androidx.fragment.app.Fragment;

import com.fenteno.hud.di.ViewModelFactory;
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.managers.location.LocationManager;
import com.fenteno.hud.permissions.PermissionsManager;
import com.fenteno.hud.fcd.FcdLibraryWrapper;
import com.fenteno.hud.turnoff.TurnOffManager;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that write straight into SpeedometerActivity fields.
 */
public final class ActivityMembersInjector {
  public static void injectFragmentInjector(SpeedometerActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectPermissionsManager(SpeedometerActivity instance,
      PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectViewModelFactory(SpeedometerActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationManager(SpeedometerActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  /**
   * The target field is speedometerLifecycleOwner, whose name differs from this method's name.
   */
  public static void injectLifecycleOwner(SpeedometerActivity instance,
      SpeedometerLifecycleOwner lifecycleOwner) {
    instance.speedometerLifecycleOwner = lifecycleOwner;
  }

  /**
   * This stores SpeedometerViewModel.Factory in its own field, separate from the general
   * viewModelFactory set above.
   */
  public static void injectSpeedometerViewModelFactory(SpeedometerActivity instance,
      SpeedometerViewModel.Factory speedometerViewModelFactory) {
    instance.speedometerViewModelFactory = speedometerViewModelFactory;
  }

  public static void injectFcdLibraryWrapper(SpeedometerActivity instance,
      FcdLibraryWrapper fcdLibraryWrapper) {
    instance.fcdLibraryWrapper = fcdLibraryWrapper;
  }

  public static void injectTurnOffManager(SpeedometerActivity instance,
      TurnOffManager turnOffManager) {
    instance.turnOffManager = turnOffManager;
  }
}
