/*
 * Declares the Dagger Android injector and builder through which a
 * LocationPermissionDialogFragment receives its dependencies.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.permissions.LocationPermissionDialogFragment;

import dagger.android.AndroidInjector;

public interface LocationPermissionDialogFragmentSubcomponent extends AndroidInjector<LocationPermissionDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<LocationPermissionDialogFragment> {
  }
}
