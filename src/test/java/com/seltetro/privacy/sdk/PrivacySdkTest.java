/*
 * Tests PrivacySdk's public calls against the PrivacyStandIn server: fetching terms, sending a
 * choice, revoking, the signed request header and the crash handler. Each test starts the server
 * and a plain activity. sdk() binds PrivacySdk to that activity before returning the instance, and
 * ask() runs a fetch for screen "b" and fails unless the callback reports no error. Consents the
 * SDK stores are read back through PrivacyStandIn.awaitConsent as VendorConsent objects. Tests
 * that stop the server start it again before they end, so tearDown has a server to stop.
 */
package com.seltetro.privacy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.iab.gdpr.consent.VendorConsent;
import io.sentry.Sentry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import privacyapi.PrivacyApiStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacySdkTest {
    private PrivacyApiStub stub;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        stub = PrivacyStandIn.start(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private IPrivacySdk sdk() {
        // Binds the SDK to this test's activity before each use of the instance.
        PrivacySdk.with(activity);
        return PrivacySdk.instance();
    }

    private Terms ask(IPrivacySdk sdk) throws Exception {
        PrivacyStandIn.Callback callback = new PrivacyStandIn.Callback();
        sdk.ask(activity, "b", callback);
        // A null error means the fetch succeeded, and only then are the terms read from the SDK.
        assertNull(callback.await());
        return sdk.getTerms();
    }

    private static List<Integer> ids(List<? extends TermsType> items) {
        // Collects the ids in list order, so the assertions check the order as well as the
        // members.
        List<Integer> ids = new ArrayList<>();
        for (TermsType item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void askFetchesTermsAndStartsTheConsentScreen() throws Exception {
        Terms terms = ask(sdk());
        // ask starts the consent screen from the host activity, so the next started activity's
        // class is PrivacyActivity.
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the vendors' purpose and feature ids are resolved; nothing is decided yet
        assertEquals(Arrays.asList(1, 3), ids(terms.getVendors().get(0).getPurposes()));
        assertEquals(Collections.singletonList(1), ids(terms.getVendors().get(0).getFeatures()));
        assertEquals(CONSENT_STATUS.UNKNOWN, terms.getPurposes().get(0).getStatus());
    }

    @Test
    public void sendTermsStoresTheChoiceAndRevokeAllStoresNone() throws Exception {
        IPrivacySdk sdk = sdk();
        Terms terms = ask(sdk);
        // Purpose 2 is consented and all the others are rejected before sending.
        for (TermsType purpose : terms.getPurposes()) {
            purpose.setStatus(purpose.getId() == 2 ? CONSENT_STATUS.CONSENTED : CONSENT_STATUS.REJECTED);
        }
        sdk.sendTerms(activity, terms, false);
        VendorConsent given = PrivacyStandIn.awaitConsent(null);
        assertEquals(Set.of(2), given.getAllowedPurposeIds());
        // Both vendors come out allowed even though only purpose 2 was consented.
        assertTrue(given.isVendorAllowed(1) && given.isVendorAllowed(2));
        // the stored consent goes with the next fetch, whose statuses show the choice
        List<Integer> statuses = new ArrayList<>();
        for (TermsType purpose : ask(sdk).getPurposes()) {
            statuses.add(purpose.getStatus());
        }
        // Purpose 2 reads back as 1 (consented) and purposes 1 and 3 as 2 (rejected).
        assertEquals(Arrays.asList(2, 1, 2), statuses);

        // true sends a revocation of everything, so the stored consent has no purposes and no
        // allowed vendor.
        sdk.sendTerms(activity, terms, true);
        VendorConsent revoked = PrivacyStandIn.awaitConsent(PrivacyStandIn.consentString());
        assertTrue(revoked.getAllowedPurposeIds().isEmpty());
        assertFalse(revoked.isVendorAllowed(1) || revoked.isVendorAllowed(2));
    }

    @Test
    public void revokeAllTermsCallsBackAndStoresTheEmptyConsent() throws Exception {
        PrivacyStandIn.Callback callback = new PrivacyStandIn.Callback();
        // revokeAllTerms works without a prior ask: the callback reports no error and the stored
        // consent is empty.
        sdk().revokeAllTerms(activity, "b", callback);
        assertNull(callback.await());
        assertTrue(PrivacyStandIn.awaitConsent(null).getAllowedPurposeIds().isEmpty());

        // the terms are known but the server is gone: the revocation is not sent, and says so
        stub.stop();
        PrivacyStandIn.Callback failed = new PrivacyStandIn.Callback();
        sdk().revokeAllTerms(activity, "b", failed);
        assertNotNull(failed.await());
        // Started again so that tearDown stops a running server.
        stub = PrivacyStandIn.start(null);
    }

    @Test
    public void interceptorTokenVerifiesAtTheStandIn() throws Exception {
        // A terms request for screen b with an empty tm_string, sent straight through OkHttp with
        // only the interceptor signing it.
        Request request = new Request.Builder().url(PrivacyStandIn.baseUrl + "v1/terms_conditions/")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"tm_string\":\"\",\"screen_name\":\"b\"}"))
                .build();
        OkHttpClient signed = new OkHttpClient.Builder()
                .addInterceptor(new ApiHeaderInterceptor(1, PrivacyStandIn.appSecret())).build();
        assertEquals(200, signed.newCall(request).execute().code());
    }

    @Test
    public void wrongSecretOrNoServerGivesPrivacyException() throws Exception {
        stub.stop();
        // The server now expects a different secret, so the SDK's signed request is refused and
        // ask reports an error whose message is Null Terms.
        stub = PrivacyStandIn.start("not-the-app-secret");
        PrivacyStandIn.Callback asked = new PrivacyStandIn.Callback();
        sdk().ask(activity, "b", asked);
        assertEquals("Null Terms", asked.await().getMessage());

        // no server: revokeAllTerms reports it instead of throwing on its worker thread
        stub.stop();
        PrivacyStandIn.Callback revoked = new PrivacyStandIn.Callback();
        PrivacySdk.instance().revokeAllTerms(activity, "b", revoked);
        assertEquals("Null Terms", revoked.await().getMessage());
        stub = PrivacyStandIn.start(null);
    }

    @Test
    public void uncaughtExceptionReachesThePreviousHandlerAfterTheSdks() {
        List<String> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recording handler is installed before the SDK is created, so it is the previous
        // handler when the SDK sets its own.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add("previous " + e.getMessage()));
        try {
            sdk();
            // Sentry runs this builder helper while it builds an event, which records when the
            // SDK's handler reports the crash.
            Sentry.getStoredClient().addBuilderHelper(event -> seen.add("sentry"));
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            // The order is checked: the SDK reports to Sentry first and then passes the exception
            // to the previous handler.
            assertEquals(Arrays.asList("sentry", "previous boom"), seen);
        } finally {
            // The default handler is process-wide, so the one from before the test is put back
            // even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
