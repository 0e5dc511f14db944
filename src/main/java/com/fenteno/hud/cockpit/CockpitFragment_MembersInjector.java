/*
 * Assigns a ViewModelFactory straight into a CockpitFragment's viewModelFactory field, with no
 * checks.
 */
package com.fenteno.hud.cockpit;

import com.fenteno.hud.di.ViewModelFactory;

public final class CockpitFragment_MembersInjector {
  public static void injectViewModelFactory(CockpitFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
