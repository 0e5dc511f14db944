// Stand-in for the Crashlytics kit (the Fabric/Crashlytics SDK is served by no registry): the calls the
// app makes go to logcat instead of a crash-reporting service.
package com.crashlytics.android;

import android.util.Log;
import com.crashlytics.android.core.CrashlyticsCore;

public final class Crashlytics {
  private static final String TAG = "Crashlytics";

  public static void setUserIdentifier(String identifier) {
    Log.i(TAG, "user " + identifier);
  }

  public static void log(int priority, String tag, String message) {
    Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
  }

  public static void logException(Throwable throwable) {
    Log.e(TAG, "exception", throwable);
  }

  public static final class Builder {
    public Builder core(CrashlyticsCore core) {
      return this;
    }

    public Crashlytics build() {
      return new Crashlytics();
    }
  }
}
