/*
 * Test helpers that run PrivacyApiStub with the app id and secret from the Robolectric package's
 * manifest meta-data, and point the SDK at it by writing BASE_URL into that same meta-data bundle.
 * start first clears PrivacySdk's static sPrivacyImpl by reflection, then starts the server.
 * Callback turns the SDK's success or error callback into a future that a test waits on for up to
 * 20 seconds. awaitConsent polls the default shared preferences until a new IAB consent string is
 * stored, then decodes it.
 */
package com.seltetro.privacy.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.iab.gdpr.consent.VendorConsent;
import com.iab.gdpr.consent.VendorConsentDecoder;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import privacyapi.PrivacyApiStub;

/** Test helpers: the privacy-API stand-in at the manifest's app id, and a fresh SDK singleton. */
public final class PrivacyStandIn {
    public static String baseUrl;

    /**
     * Reads the meta-data bundle held by the shadow package manager, so a value written with
     * putString is seen by later reads of the same package's meta-data.
     */
    private static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    public static String appSecret() {
        return metaData().getString("com.seltetro.privacy.sdk.APP_SECRET");
    }

    /** Starts the stand-in on a free port (with the manifest's secret unless given) and points the SDK at it. */
    public static PrivacyApiStub start(String secret) throws Exception {
        resetSdk();
        Bundle meta = metaData();
        // A null secret means the manifest's own, so the SDK's tokens match; passing another
        // secret gives a server that checks tokens with a different key.
        PrivacyApiStub stub = new PrivacyApiStub(meta.getInt("com.seltetro.privacy.sdk.APP_ID"),
                secret != null ? secret : appSecret());
        // Port 0 lets the stub pick a free port, and start returns the one actually bound.
        baseUrl = "http://localhost:" + stub.start(0) + "/";
        meta.putString("com.seltetro.privacy.sdk.BASE_URL", baseUrl);
        return stub;
    }

    public static void resetSdk() throws Exception {
        java.lang.reflect.Field instance = PrivacySdk.class.getDeclaredField("sPrivacyImpl");
        instance.setAccessible(true);
        // Null on the static field clears the singleton; a renamed field makes getDeclaredField
        // throw NoSuchFieldException.
        instance.set(null, null);
    }

    public static final class Callback implements PrivacyCallback {
        private final CompletableFuture<PrivacyException> result = new CompletableFuture<>();

        @Override
        public void onError(PrivacyException exception) {
            // Only the first completion counts; a later onError or onSuccess call is ignored by
            // the future.
            result.complete(exception);
        }

        @Override
        public void onSuccess() {
            // Null stands for success, so await returns null on success and the exception on
            // error.
            result.complete(null);
        }

        public PrivacyException await() throws Exception {
            // Throws TimeoutException if neither callback arrives within 20 seconds.
            return result.get(20, TimeUnit.SECONDS);
        }
    }

    public static String consentString() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("IABConsent_ConsentString", null);
    }

    /** Waits for the SDK to store an IAB string other than previous, and decodes it. */
    public static VendorConsent awaitConsent(String previous) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        // With previous null, any stored string ends the wait; otherwise it waits until the stored
        // string differs, checking every 20 ms for up to 20 seconds.
        while ((consentString() == null || Objects.equals(consentString(), previous))
                && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        String stored = consentString();
        // Fails the test when the 20 seconds pass with no new string.
        assertTrue("no new consent stored", stored != null && !stored.equals(previous));
        return VendorConsentDecoder.fromBase64String(stored);
    }
}
