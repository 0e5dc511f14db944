package com.google.firebase.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import com.google.firebase.events.Publisher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the firebase_data_collection_default_enabled flag.
 *
 * <p>The flag is read once, when the instance is created, and kept in memory.
 */
public class DataCollectionConfigStorage {
  private static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

  private final Context applicationContext;
  private final SharedPreferences sharedPreferences;

  private final AtomicBoolean dataCollectionDefaultEnabled;


  public DataCollectionConfigStorage(Context context, String persistenceKey, Publisher publisher) {
    this.applicationContext = directBootSafe(context);
    sharedPreferences =
        applicationContext.getSharedPreferences(
            "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    // The flag is resolved once here; a later change to the stored preference or the manifest is
    // not seen by isEnabled(), which only reads this field.
    this.dataCollectionDefaultEnabled = new AtomicBoolean(readAutoDataCollectionEnabled());
  }

  private boolean readAutoDataCollectionEnabled() {
    // The stored preference is checked first and wins over the manifest. The true passed to
    // getBoolean is never used, because contains() was checked just before.
    if (sharedPreferences.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      return sharedPreferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
    } else {
      try {
        final PackageManager pm = applicationContext.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
          // metaData is null when the application declares no meta-data, and a missing key also
          // falls through to the default.
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
            return applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Falls through to the default below.
      }
    }
    // Reached with no stored value, no package manager, no manifest key, or a package that cannot
    // be found.
    return true;
  }

  /**
   * Returns the Data Collection flag's state.
   *
   * <p>The value stored in the shared preferences wins; without it the manifest meta-data flag is
   * used, and without both data collection is enabled (true).
   */
  public boolean isEnabled() {
    return dataCollectionDefaultEnabled.get();
  }

  private static Context directBootSafe(Context context) {
    // Below API level N the context is always used as given; from N on it is kept only when
    // it is already a device-protected storage context.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        || ContextCompat.isDeviceProtectedStorage(context)) {
      return context;
    }
    return ContextCompat.createDeviceProtectedStorageContext(context);
  }

}
