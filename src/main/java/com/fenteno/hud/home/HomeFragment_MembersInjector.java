/*
 * Assigns a ViewModelFactory straight into a HomeFragment's viewModelFactory field, with no
 * checks.
 */
package com.fenteno.hud.home;

import com.fenteno.hud.di.ViewModelFactory;

public final class HomeFragment_MembersInjector {
  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
