/*
 * Declares the Dagger Android injector and seeded-instance builder for HudFragment.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.hud.HudFragment;

import dagger.android.AndroidInjector;

public interface HudFragmentSubcomponent extends AndroidInjector<HudFragment> {

  abstract class Builder extends AndroidInjector.Builder<HudFragment> { }
}
