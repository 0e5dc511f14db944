/*
 * Declares the Dagger Android injector for HomeFragment, with a builder seeded by that fragment.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.home.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  abstract class Builder extends AndroidInjector.Builder<HomeFragment> {

  }
}
