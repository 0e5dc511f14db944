/*
 * Declares an injector for SpeedometerActivity, created through its nested abstract Builder.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.SpeedometerActivity;

import dagger.android.AndroidInjector;

public interface SpeedometerActivitySubcomponent extends AndroidInjector<SpeedometerActivity> {

    abstract class Builder extends AndroidInjector.Builder<SpeedometerActivity> { }
}
