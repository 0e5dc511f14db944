/*
 * Supplies PermissionsViewModel. get() pulls an ActionResultManager from its provider and passes
 * it to the constructor; the factory holds only that provider and keeps no ViewModel.
 */
package com.fenteno.hud.permissions.viewmodel;

import com.fenteno.hud.managers.ActionResultManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PermissionsViewModel on every get().
 */
public final class PermissionsViewModel_Factory implements Factory<PermissionsViewModel> {
  /**
   * Stored unresolved, so the ActionResultManager is looked up only when get() runs.
   */
  private final Provider<ActionResultManager> actionResultManagerProvider;

  private PermissionsViewModel_Factory(Provider<ActionResultManager> actionResultManagerProvider) {
    this.actionResultManagerProvider = actionResultManagerProvider;
  }

  public static PermissionsViewModel_Factory create(Provider<ActionResultManager> actionResultManagerProvider) {
    return new PermissionsViewModel_Factory(actionResultManagerProvider);
  }

  @Override
  public PermissionsViewModel get() {
    return new PermissionsViewModel(actionResultManagerProvider.get());
  }
}
