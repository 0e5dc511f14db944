package com.fenteno.hud.about;

import com.fenteno.hud.seltetro.SeltetroConsentManager;
import com.fenteno.hud.fcd.TrafficSdkManager;

import h.c.c;
import j.a.a;

/**
 * Builds a fresh AboutViewModel on every get() and caches nothing, so any sharing must come from
 * whoever holds this factory.
 */
public final class AboutViewModel_Factory implements c<AboutViewModel> {
  private final a<TrafficSdkManager> trafficSdkManagerProvider;

  private final a<SeltetroConsentManager> seltetroConsentManagerProvider;

  public AboutViewModel_Factory(a<TrafficSdkManager> trafficSdkManagerProvider,
      a<SeltetroConsentManager> seltetroConsentManagerProvider) {
    this.trafficSdkManagerProvider = trafficSdkManagerProvider;
    this.seltetroConsentManagerProvider = seltetroConsentManagerProvider;
  }

  public static AboutViewModel_Factory create(a<TrafficSdkManager> trafficSdkManagerProvider,
      a<SeltetroConsentManager> seltetroConsentManagerProvider) {
    return new AboutViewModel_Factory(trafficSdkManagerProvider, seltetroConsentManagerProvider);
  }

  /**
   * Both providers are queried once per call, left to right, and their results go straight into
   * the constructor.
   */
  public static AboutViewModel newAboutViewModel(a<TrafficSdkManager> trafficSdkManagerProvider,
      a<SeltetroConsentManager> seltetroConsentManagerProvider) {
    return new AboutViewModel(trafficSdkManagerProvider.get(), seltetroConsentManagerProvider.get());
  }

  @Override
  public AboutViewModel get() {
    return newAboutViewModel(trafficSdkManagerProvider, seltetroConsentManagerProvider);
  }
}
