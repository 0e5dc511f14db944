/*
 * Declares the Dagger Android injector and builder through which an AboutFragment receives its
 * dependencies.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.about.AboutFragment;

import dagger.android.AndroidInjector;

public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {

  abstract class Builder extends AndroidInjector.Builder<AboutFragment> {
  }
}
