/*
 * Holds two providers and builds a new AboutViewModel from them on every get() call, fetching a
 * library wrapper and a consent manager at that moment. create() is the static way to obtain the
 * factory, and newAboutViewModel() resolves both providers and calls the constructor.
 */
package com.fenteno.hud.about;

import com.fenteno.hud.seltetro.SeltetroConsentManager;
import com.fenteno.hud.fcd.FcdLibraryWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider;

  private final Provider<SeltetroConsentManager> seltetroConsentManagerProvider;

  public AboutViewModel_Factory(Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider,
      Provider<SeltetroConsentManager> seltetroConsentManagerProvider) {
    this.fcdLibraryWrapperProvider = fcdLibraryWrapperProvider;
    this.seltetroConsentManagerProvider = seltetroConsentManagerProvider;
  }

  public static AboutViewModel_Factory create(Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider,
      Provider<SeltetroConsentManager> seltetroConsentManagerProvider) {
    return new AboutViewModel_Factory(fcdLibraryWrapperProvider, seltetroConsentManagerProvider);
  }

  public static AboutViewModel newAboutViewModel(Provider<FcdLibraryWrapper> fcdLibraryWrapperProvider,
      Provider<SeltetroConsentManager> seltetroConsentManagerProvider) {
    // The providers are queried in argument order on each construction. Whether the same wrapper
    // or consent manager comes back every time depends on the providers, not on this class.
    return new AboutViewModel(fcdLibraryWrapperProvider.get(), seltetroConsentManagerProvider.get());
  }

  @Override
  public AboutViewModel get() {
    return newAboutViewModel(fcdLibraryWrapperProvider, seltetroConsentManagerProvider);
  }
}
