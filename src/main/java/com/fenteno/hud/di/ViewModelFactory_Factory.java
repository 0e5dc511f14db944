/*
 * Lets Dagger build a ViewModelFactory from a map of ViewModel classes to their providers. Nothing
 * is cached, and the map is fetched again on each call.
 */
package com.fenteno.hud.di;

import androidx.lifecycle.ViewModel;
import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ViewModelFactory on every get().
 */
public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static ViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new ViewModelFactory_Factory(viewModelProvidersProvider);
  }

  @Override
  public ViewModelFactory get() {
    // Only the map is passed. Each entry's Provider is left for ViewModelFactory to call, so no
    // ViewModel is built here.
    return new ViewModelFactory(viewModelProvidersProvider.get());
  }
}
