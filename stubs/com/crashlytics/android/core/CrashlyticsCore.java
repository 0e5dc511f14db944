// Stand-in for Crashlytics' core kit (not served by any registry); see com.crashlytics.android.Crashlytics.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
  public static final class Builder {
    public CrashlyticsCore build() {
      return new CrashlyticsCore();
    }
  }
}
