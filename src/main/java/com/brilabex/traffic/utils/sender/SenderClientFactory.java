/*
 * create defers building the header values to a Single that runs on the IO scheduler, since
 * AdvertisingIdClient.getAdvertisingIdInfo must not run on the main thread. Subscribers get the
 * finished Builder and read it through its getters. Every value is fixed when the Builder is
 * constructed. Each subscription runs the callable again and yields a new Builder.
 */
package com.brilabex.traffic.utils.sender;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.brilabex.traffic.utils.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Collects, off the calling thread, the device and app data that the senders put in their request
 * headers.
 */
public final class SenderClientFactory {

    private SenderClientFactory() {
    }

    public static Single<Builder> create(Context context) {
        // Only the application context is captured, so the Single holds no reference to an
        // activity or service context passed in by the caller.
        final Context appContext = context.getApplicationContext();
        return Single.fromCallable(() -> new Builder(appContext)).subscribeOn(Schedulers.io());
    }

    /**
     * The header values: a app package, v app version, l locale, p platform, m model, b brand,
     * o OS version; and, sent only with consent, d device id, t advertising id, r whether ad
     * tracking is limited.
     */
    public static final class Builder {
        private final String appId;
        private final String appVersion;
        /**
         * These are read once, at construction, so an existing Builder does not reflect a later
         * change of locale.
         */
        private final String locale = Locale.getDefault().toString();
        private final String model = Build.MODEL;
        private final String brand = Build.BRAND;
        private final String osVersion = Build.VERSION.RELEASE;
        private final String deviceId;
        private String advertisingId = "";
        private boolean limitAdTracking;

        Builder(Context context) {
            appId = context.getPackageName();
            String version = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(appId, 0);
                // versionName can itself be null, which leaves appVersion null rather than "".
                // Only a thrown lookup keeps the empty default.
                version = info.versionName;
            } catch (Exception e) {
                Logger.warn("App version not found", e);
            }
            appVersion = version;
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID can be null, and null is stored as "".
            deviceId = id == null ? "" : id;
            try {
                // On failure, for example on a device without Google Play services, advertisingId
                // stays "" and limitAdTracking stays false. The exception is logged at info level
                // only.
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = info.getId();
                limitAdTracking = info.isLimitAdTrackingEnabled();
            } catch (Exception e) {
                Logger.info("Advertising id not available: " + e);
            }
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getLocale() {
            return locale;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getPlatform() {
            return "android";
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
