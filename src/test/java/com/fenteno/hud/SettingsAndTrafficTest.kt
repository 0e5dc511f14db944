package com.fenteno.hud

import android.app.Notification
import androidx.navigation.Navigation
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.brilabex.traffic.TrafficDataSDK
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class SettingsAndTrafficTest {
    @get:Rule
    val rule = AppRule()

    @Before
    fun start() {
        rule.grantLocation()
        rule.answerTrafficConsent(0)
        rule.start()
    }

    @Test
    fun unitsChangedInSettingsReachHomeAndHud() {
        assertTrue(homeTexts().contains("mph"))
        val settings = openSettings()
        settings.findPreference<ListPreference>(rule.app.getString(R.string.pref_units_type))!!.value = "1"
        Navigation.findNavController(rule.activity, R.id.nav_host_fragment).navigateUp()
        rule.idle()
        assertTrue(homeTexts().contains("km/h"))
    }

    @Test
    fun trafficTrackingSwitchStopsAndStartsTheSdk() {
        // An initialised SDK reports the stored consent, a stopped one 2.
        assertEquals(0, TrafficDataSDK.isUserConsentGiven())
        val tracking = openSettings().findPreference<SwitchPreferenceCompat>(rule.app.getString(R.string.pref_traffic_tracking))!!
        tracking.performClick()
        rule.idle()
        assertEquals(2, TrafficDataSDK.isUserConsentGiven())
        tracking.performClick()
        rule.idle()
        assertEquals(0, TrafficDataSDK.isUserConsentGiven())
    }

    @Test
    fun inTheBackgroundTheSdkShowsTheAppsNotificationWithTurnOff() {
        rule.controller!!.pause().stop()
        rule.idle()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        val service = (rule.app as TestApplication).trafficService
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(rule.app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(rule.app.getString(R.string.running_tap_to_open), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(rule.app.getString(R.string.turn_off), notification.actions.single().title)
        rule.controller!!.restart().resume()
        rule.idle()
    }

    private fun openSettings(): PreferenceFragmentCompat {
        rule.activity.window.decorView.viewsOf(android.widget.TextView::class.java)
            .single { it.text == rule.app.getString(R.string.settings) && it.hasOnClickListeners() }.performClick()
        rule.idle()
        return currentFragment() as PreferenceFragmentCompat
    }

    private fun currentFragment() = rule.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun homeTexts() = currentFragment().requireView().texts()
}
