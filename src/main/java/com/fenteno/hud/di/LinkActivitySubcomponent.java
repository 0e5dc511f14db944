/*
 * Declares an injector for LinkActivity, created through its nested abstract Builder.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.link.LinkActivity;

import dagger.android.AndroidInjector;

public interface LinkActivitySubcomponent extends AndroidInjector<LinkActivity> {

    abstract class Builder extends AndroidInjector.Builder<LinkActivity> {}
}
