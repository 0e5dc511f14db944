/*
 * Builds PermissionsManagerImpl, whose only dependency is a PermissionsCheckerImpl. get() takes
 * one from the provider at call time and constructs the manager with it, and create() is the only
 * way to build the factory.
 */
package com.fenteno.hud.permissions;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PermissionsManagerImpl on every get().
 */
public final class PermissionsManagerImpl_Factory implements Factory<PermissionsManagerImpl> {
  private final Provider<PermissionsCheckerImpl> permissionsCheckerProvider;

  private PermissionsManagerImpl_Factory(Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  public static PermissionsManagerImpl_Factory create(Provider<PermissionsCheckerImpl> permissionsCheckerProvider) {
    return new PermissionsManagerImpl_Factory(permissionsCheckerProvider);
  }

  @Override
  public PermissionsManagerImpl get() {
    return new PermissionsManagerImpl(permissionsCheckerProvider.get());
  }
}
