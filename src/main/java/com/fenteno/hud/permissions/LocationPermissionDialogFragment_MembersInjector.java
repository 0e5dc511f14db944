package com.fenteno.hud.permissions;

import com.fenteno.hud.di.ViewModelFactory;

/**
 * Static setter that writes the LocationPermissionDialogFragment field directly, so the field must stay non-private.
 */
public final class LocationPermissionDialogFragment_MembersInjector {
  public static void injectViewModelFactory(LocationPermissionDialogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
