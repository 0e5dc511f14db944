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
 * Static setters that write straight into SpeedometerActivity fields; the overloads are told apart
 * by the argument's type.
 */
public final class ActivityMembersInjector {
  public static void injectFragmentInjector(SpeedometerActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectHudState(SpeedometerActivity instance,
      PermissionsManager speedState) {
    instance.permissionsManager = speedState;
  }

  public static void injectViewModelFactory(SpeedometerActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * injectNavigator has two overloads, and the argument's static type picks the field:
   * LocationManager sets locationManager, TurnOffManager sets turnOffManager. A bare null argument
   * is ambiguous and does not compile.
   */
  public static void injectNavigator(SpeedometerActivity instance,
      LocationManager navigator) {
    instance.locationManager = navigator;
  }

  public static void injectLifecycleOwner(SpeedometerActivity instance,
      SpeedometerLifecycleOwner lifecycleOwner) {
    instance.speedometerLifecycleOwner = lifecycleOwner;
  }

  public static void injectHudFragmentFactory(SpeedometerActivity instance,
      SpeedometerViewModel.Factory hudFragmentFactory) {
    instance.speedometerViewModelFactory = hudFragmentFactory;
  }

  public static void injectTrafficSdkManager(SpeedometerActivity instance,
      FcdLibraryWrapper fcdLibraryWrapper) {
    instance.fcdLibraryWrapper = fcdLibraryWrapper;
  }

  public static void injectNavigator(SpeedometerActivity instance,
      TurnOffManager navigator) {
    instance.turnOffManager = navigator;
  }
}
