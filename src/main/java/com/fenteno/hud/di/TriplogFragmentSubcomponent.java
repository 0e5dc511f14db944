/*
 * Declares the Dagger Android injector and its seeded builder for TriplogFragment.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.triplog.TriplogFragment;

import dagger.android.AndroidInjector;

public interface TriplogFragmentSubcomponent extends AndroidInjector<TriplogFragment> {

  public abstract class Builder extends AndroidInjector.Builder<TriplogFragment> { }
}
