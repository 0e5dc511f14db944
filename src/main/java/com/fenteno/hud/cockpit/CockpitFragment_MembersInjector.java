package com.fenteno.hud.cockpit;

import com.fenteno.hud.di.ViewModelFactory;

import h.b;

public final class CockpitFragment_MembersInjector 
    implements b<CockpitFragment> {
  /**
   * Direct field write; viewModelFactory must stay reachable from this package.
   */
  public static void injectNavigator(CockpitFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
