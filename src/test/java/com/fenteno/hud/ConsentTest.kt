/*
 * Checks the consent flow against the stub server from PrivacyStandIn, reading the status stored
 * in the traffic SDK. The SDK answers off the main thread, so the helpers poll. consentScreen
 * waits for the PrivacyActivity intent the main activity starts, answer runs that activity and
 * presses a button, and awaitTrafficConsent waits for a given status. Each poll sleeps, then idles
 * the main looper, so posted results land before the next check.
 */
package com.fenteno.hud

import android.content.Intent
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.brilabex.traffic.TrafficDataSDK
import com.seltetro.privacy.sdk.PrivacyActivity
import com.seltetro.privacy.sdk.PrivacyStandIn
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import privacyapi.PrivacyApiStub

/**
 * The app's consent flow against the privacy-API stand-in: the first start asks, the About switch
 * revokes and asks again; the answer is kept in the traffic SDK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ConsentTest {
    @get:Rule
    val rule = AppRule()

    /**
     * Set only by tests that start a server, and stopped after each test, so no server outlives
     * its test.
     */
    private var stub: PrivacyApiStub? = null

    @org.junit.After
    fun stopStub() {
        stub?.stop()
    }

    @Test
    fun firstStartShowsTheConsentScreenAndAgreeStoresConsentThenTheLocationFlowGoesOn() {
        stub = PrivacyStandIn.start(null)
        rule.start()

        answer(consentScreen(), R.id.agree)
        // Pressing Agree leads to status 0.
        awaitTrafficConsent(0)
        // Then the location flow: without the permission, the explanation dialog.
        assertEquals(R.id.permissionDialog, destination())
    }

    @Test
    fun theServerUnreachableAtFirstStartLeavesTheAppRunning() {
        // The server is started and stopped at once, so the SDK reaches none.
        PrivacyStandIn.start(null).stop()
        rule.start()
        // Waits up to 100 × 50 ms for the permission dialog. Once it shows, the remaining turns do
        // nothing.
        repeat(100) { if (destination() != R.id.permissionDialog) { Thread.sleep(50); rule.idle() } }

        assertEquals(R.id.permissionDialog, destination())
        assertFalse(rule.activity.isFinishing)
        // With no answer given, the stored status reads 1.
        assertEquals(1, TrafficDataSDK.isUserConsentGiven())
    }

    @Test
    fun aboutShowsTheVersionAndItsSwitchRevokesThenAsksAgain() {
        stub = PrivacyStandIn.start(null)
        rule.startAllowed()
        Navigation.findNavController(rule.activity, R.id.nav_host_fragment).navigate(R.id.aboutFragment)
        rule.idle()
        val about = rule.screen() as PreferenceFragmentCompat
        assertEquals("1.0.13", about.findPreference<Preference>(rule.app.getString(R.string.pref_app_version))!!.summary)
        val consent = about.findPreference<SwitchPreferenceCompat>(rule.app.getString(R.string.pref_user_consent_given))!!
        assertTrue(consent.isChecked)

        // Turning the switch off revokes consent: the status becomes 2 and the switch unchecks.
        consent.performClick()
        awaitTrafficConsent(2)
        assertFalse(consent.isChecked)

        // Turning the switch back on asks again. Disagree keeps status 2.
        consent.performClick()
        answer(consentScreen(), R.id.disagree)
        awaitTrafficConsent(2)
        // While the switch still reads checked, waits up to 100 × 50 ms before asserting that it
        // is unchecked.
        repeat(100) { if (consent.isChecked) { Thread.sleep(50); rule.idle() } }
        assertFalse(consent.isChecked)
    }

    /** The consent screen the SDK starts from its worker thread, once the terms have come. */
    private fun consentScreen(): Intent {
        var started: Intent? = null
        // Tries up to 200 times, 50 ms apart (10 s). nextStartedActivity consumes each intent it
        // returns, so started intents for other activities are dropped.
        repeat(200) {
            if (started == null) {
                rule.idle()
                started = shadowOf(rule.activity).nextStartedActivity
                    ?.takeIf { it.component?.className == PrivacyActivity::class.java.name }
                if (started == null) Thread.sleep(50)
            }
        }
        // Throws if no consent screen came in time.
        return started!!
    }

    private fun answer(screen: Intent, button: Int) {
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // accept clicks.
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, screen).setup()
        privacy.get().findViewById<android.view.View>(button).performClick()
        rule.idle()
        // Tears the activity down in lifecycle order after the answer.
        privacy.pause().stop().destroy()
    }

    private fun awaitTrafficConsent(status: Int) {
        // Polls up to 200 times, 50 ms apart, then asserts, so a timeout fails showing the last
        // status.
        repeat(200) {
            if (TrafficDataSDK.isUserConsentGiven() != status) {
                Thread.sleep(50)
                rule.idle()
            }
        }
        assertEquals(status, TrafficDataSDK.isUserConsentGiven())
    }

    private fun destination() =
        Navigation.findNavController(rule.activity, R.id.nav_host_fragment).currentDestination!!.id
}
