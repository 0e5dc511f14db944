/*
 * Exercises the consent screen, PrivacyActivity, against the PrivacyStandIn server. setUp starts
 * the server, binds PrivacySdk to a plain host activity and asks for screen "b", waiting until the
 * callback reports no error. Each test therefore begins with terms already fetched and kept in the
 * terms field. The open helper builds a fresh PrivacyActivity and runs the main looper, and
 * fragmentView returns the view of the first attached fragment of a given type. Clicks on the
 * screen change the statuses in that same Terms object, which the tests then read back.
 */
package com.seltetro.privacy.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.iab.gdpr.consent.VendorConsent;
import com.seltetro.privacy.sdk.main.VendorFragment;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import privacyapi.PrivacyApiStub;
import purposes.ui.PurposeFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyActivityTest {
    private PrivacyApiStub stub;
    private Terms terms;

    @Before
    public void setUp() throws Exception {
        stub = PrivacyStandIn.start(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacySdk.with(host);
        PrivacyStandIn.Callback callback = new PrivacyStandIn.Callback();
        PrivacySdk.instance().ask(host, "b", callback);
        // A null error means the terms arrived, and getTerms is read only after that.
        assertNull(callback.await());
        terms = PrivacySdk.instance().getTerms();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started for this test.
        stub.stop();
    }

    private static PrivacyActivity open() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static View fragmentView(PrivacyActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // No fragment of that type is attached, so the test fails with the type's name.
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void togglingPurposesRecomputesTheVendors() {
        PrivacyActivity activity = open();
        RecyclerView purposes = fragmentView(activity, PurposeFragment.class).findViewById(R.id.recyclerView);
        // The list is measured and laid out at 1000 by 4000 pixels so that each purpose row has a
        // view holder; findViewHolderForAdapterPosition gives null for rows that are not laid out.
        purposes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        purposes.layout(0, 0, 1000, 4000); // every row, not only those that fit the screen
        // purpose 2 off: vendor 2 has no other purpose, vendor 1 keeps purposes 1 and 3
        purposes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.privacy_switch).performClick();
        // Status 2 marks a rejection and 1 a consent, matching the read-back of 2, 1, 2 in the SDK
        // test.
        assertEquals(2, terms.getPurposes().get(1).getStatus());
        assertEquals(1, terms.getVendors().get(0).getStatus());
        assertEquals(2, terms.getVendors().get(1).getStatus());

        // Turning off purposes 1 and 3 as well leaves vendor 1 with no consented purpose, so it
        // also becomes 2 and the vendor page shows its empty-list view.
        purposes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.privacy_switch).performClick();
        purposes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.privacy_switch).performClick();
        assertEquals(2, terms.getVendors().get(0).getStatus());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 holds the vendor fragment, and idling lets the pager attach it before its view is
        // searched.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragmentView(activity, VendorFragment.class).findViewById(R.id.no_vendors).getVisibility());
    }

    @Test
    public void backIsBlockedAgreeAndDisagreeSendTheChoiceAndClose() throws Exception {
        PrivacyActivity activity = open();
        // Back does not close the screen; only agree or disagree does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.agree).performClick();
        assertTrue(activity.isFinishing());
        // undecided purposes count as agreed
        VendorConsent agreed = PrivacyStandIn.awaitConsent(null);
        // All three purposes were still undecided, so agreeing yields the set 1, 2, 3.
        assertEquals(Set.of(1, 2, 3), agreed.getAllowedPurposeIds());

        // A second screen on the same terms, where disagree stores a consent with no purposes.
        PrivacyActivity again = open();
        again.findViewById(R.id.disagree).performClick();
        assertTrue(again.isFinishing());
        assertTrue(PrivacyStandIn.awaitConsent(PrivacyStandIn.consentString()).getAllowedPurposeIds().isEmpty());
    }

    @Test
    public void withoutTermsTheScreenCloses() throws Exception {
        // With the SDK reset there are no terms, and the activity finishes itself during setup.
        PrivacyStandIn.resetSdk();
        assertTrue(open().isFinishing());
    }
}
