package com.fenteno.hud.triplog;

import com.fenteno.hud.di.ViewModelFactory;

/**
 * Static setter that writes the TriplogFragment field directly, so the field must stay non-private.
 */
public final class TriplogFragment_MembersInjector {
  public static void injectViewModelFactory(TriplogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
