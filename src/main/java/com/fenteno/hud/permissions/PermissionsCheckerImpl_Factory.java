/*
 * Builds PermissionsCheckerImpl. Each get() reads a Context from the provider at that moment and
 * passes it to the constructor; create() is the only entry point because the constructor is
 * private.
 */
package com.fenteno.hud.permissions;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PermissionsCheckerImpl on every get().
 */
public final class PermissionsCheckerImpl_Factory implements Factory<PermissionsCheckerImpl> {
  private final Provider<Context> contextProvider;

  private PermissionsCheckerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PermissionsCheckerImpl_Factory create(Provider<Context> contextProvider) {
    return new PermissionsCheckerImpl_Factory(contextProvider);
  }

  @Override
  public PermissionsCheckerImpl get() {
    return new PermissionsCheckerImpl(contextProvider.get());
  }
}
