// Stand-in for Fabric's entry point (the Fabric/Crashlytics SDK is served by no registry): keeps the
// kits it is started with in this process, so the app's crash-reporting setup runs. Sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
  private static volatile Object[] kits;

  private Fabric() {}

  public static boolean isInitialized() {
    return kits != null;
  }

  public static void with(Context context, Object... kits) {
    Fabric.kits = kits.clone();
  }
}
