/*
 * Declares the Dagger Android injector and its builder for CockpitFragment, each fragment getting
 * a fresh builder.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.cockpit.CockpitFragment;

import dagger.android.AndroidInjector;

public interface CockpitFragmentSubcomponent extends AndroidInjector<CockpitFragment> {

  abstract class Builder extends AndroidInjector.Builder<CockpitFragment> {

  }
}
