package com.fenteno.hud;

import androidx.fragment.app.Fragment;

import com.fenteno.hud.di.ViewModelFactory;
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner;
import com.fenteno.hud.managers.location.LocationManager2;
import com.fenteno.hud.permissions.PermissionsManager;
import com.fenteno.hud.fcd.TrafficSdkManager;
import com.fenteno.hud.turnoff.TurnOffManager;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that write straight into SpeedometerActivity fields. Several method and parameter
 * names do not match the field they set, so go by the assignment, not the name.
 */
public final class ActivityMembersInjector implements h.b<SpeedometerActivity> {
  public static void injectFragmentInjector(SpeedometerActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectHudState(SpeedometerActivity instance,
      ViewModelFactory speedState) {
    // A ViewModelFactory is stored in fcdLibraryWrapper.
    instance.fcdLibraryWrapper = speedState;
  }

  public static void injectViewModelFactory(SpeedometerActivity instance,
      PermissionsManager viewModelFactory) {
    instance.permissionsManager = viewModelFactory;
  }

  /**
   * injectNavigator has three overloads, and the argument's static type picks the field:
   * LocationManager2 sets locationManager, TrafficSdkManager sets viewModelFactory, TurnOffManager
   * sets turnOffManager. A bare null argument is ambiguous and does not compile.
   */
  public static void injectNavigator(SpeedometerActivity instance,
      LocationManager2 navigator) {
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

  public static void injectNavigator(SpeedometerActivity instance,
      TrafficSdkManager viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(SpeedometerActivity instance,
      TurnOffManager navigator) {
    instance.turnOffManager = navigator;
  }
}
