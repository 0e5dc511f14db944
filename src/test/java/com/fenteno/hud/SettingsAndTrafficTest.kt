/*
 * Checks the settings screen and the traffic SDK as the running app wires them, driven through
 * AppRule. Settings are reached by clicking the clickable settings text in the activity's window.
 * From there, the unit choice and the traffic-tracking switch act through shared preferences and
 * TrafficDataSDK. The background tests move the app with rule.background() and bring it back with
 * rule.foreground(). The sender test listens for the SDK's messages on the hub endpoint, port and
 * keys that it reads from the app's string resources.
 */
package com.fenteno.hud

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.SystemClock
import eventhub.EventHubStandIn
import java.util.concurrent.TimeUnit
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
        rule.startAllowed()
    }

    @Test
    fun unitsChangedInSettingsReachHomeAndHud() {
        assertTrue(homeTexts().contains("mph"))
        val settings = openSettings()
        // Setting the ListPreference's value persists it to shared preferences, just as the user's
        // choice would, and navigating up then shows home with km/h.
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
        // The first click turns tracking off and the second turns it back on; the idle after each
        // click lets the change reach the SDK before the consent is read.
        tracking.performClick()
        rule.idle()
        assertEquals(2, TrafficDataSDK.isUserConsentGiven())
        tracking.performClick()
        rule.idle()
        assertEquals(0, TrafficDataSDK.isUserConsentGiven())
    }

    @Test
    fun inTheBackgroundTheSdkShowsTheAppsNotificationWithTurnOff() {
        rule.background()

        val service = (rule.app as TestApplication).trafficService
        // The notification is read from the service object that TestApplication created, and it is
        // there only if that service was put in the foreground.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(rule.app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(rule.app.getString(R.string.running_tap_to_open), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(rule.app.getString(R.string.turn_off), notification.actions.single().title)
        rule.foreground()
    }

    @Test
    fun fixesOfTheStartedAppReachTheTrafficSender() {
        val endpoint = rule.app.getString(R.string.traffic_eventhub_endpoint)
        // The port is the part of the endpoint after its last colon, for example 5671 from
        // host:5671. The hub is also given the key name and key the app signs with.
        val hub = EventHubStandIn(endpoint.substringAfterLast(':').toInt(),
            rule.app.getString(R.string.traffic_eventhub_key_name), rule.app.getString(R.string.traffic_eventhub_key))
        try {
            // The system's part: connected, and the collection service the SDK asked for started.
            rule.app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
            (rule.app as TestApplication).trafficService.onStartCommand(shadowOf(rule.app).nextStartedService, 0, 1)
            // In the background the SDK listens to GPS; fixes 6 s apart make a flow.
            rule.background()
            val locationManager = rule.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val start = SystemClock.elapsedRealtimeNanos()
            // Sends at most 200 fixes, each 6 s later on the elapsed-realtime clock than the one
            // before, with 20 ms of real time between them for the SDK's threads. The loop stops
            // as soon as a message for the traffic hub has arrived.
            for (i in 1..200) {
                if (hub.messages().any { it.hub == "traffic" }) break
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 50.0
                    longitude = 13.4
                    accuracy = 5f
                    time = System.currentTimeMillis()
                    elapsedRealtimeNanos = start + TimeUnit.SECONDS.toNanos(6L * i)
                })
                Thread.sleep(20)
            }
            // first throws, failing the test, when the 200 fixes produced no traffic message.
            val traffic = hub.messages().first { it.hub == "traffic" }
            assertEquals(10, String(traffic.body).trim().lines().size)
            assertEquals(rule.app.packageName, traffic.headers["a"])
            // Consent given at the start: the c header says so.
            assertEquals("1", traffic.headers["c"])
        } finally {
            // This runs even when an assertion fails, so the hub is stopped and the app is back in
            // the foreground for the next test.
            hub.stop()
            rule.foreground()
        }
    }

    private fun openSettings(): PreferenceFragmentCompat {
        // The settings entry is the one text in the window that equals the settings string and has
        // a click listener; single fails if there is none or more than one.
        rule.activity.window.decorView.viewsOf(android.widget.TextView::class.java)
            .single { it.text == rule.app.getString(R.string.settings) && it.hasOnClickListeners() }.performClick()
        rule.idle()
        // The cast fails if the click did not lead to a preference screen.
        return rule.screen() as PreferenceFragmentCompat
    }

    private fun homeTexts() = rule.screen().requireView().texts()
}
