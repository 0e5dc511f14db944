/*
 * Drives the app from its home screen through AppRule: each test starts the activity with location
 * allowed, feeds GPS fixes or NMEA sentences, then clicks a home card to reach the HUD or the
 * triplog and checks what that screen shows. The open helper clicks the card, waits for the main
 * looper and asserts the navigation destination before it returns the new screen's root view, so
 * later assertions read the screen that was asked for. Unit changes go through the default shared
 * preferences and become visible only after the looper has run.
 */
package com.fenteno.hud

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.fenteno.hud.hud.HudViewModel
import com.fenteno.hud.triplog.TriplogViewModel
import com.fenteno.hud.views.GraphView
import com.fenteno.hud.views.SpeedCircleView
import com.google.android.material.card.MaterialCardView
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class HudTriplogTest {
    @get:Rule
    val rule = AppRule()

    @Before
    fun start() {
        rule.startAllowed()
    }

    @Test
    fun hudOpensFromHomeAndShowsTheTripInBothUnitSystems() {
        // The fix is fed before the HUD opens. 20 m/s × 2.237 ≈ 44.7 mph, which is shown as 44,
        // and after the switch 20 × 3.6 = 72 km/h.
        rule.feedFix(speed = 20f)
        val hud = open(card = 0, destination = R.id.hudFragment)

        // Max speed and the circle's current speed, 20 m/s, in mph; distance in miles.
        assertTrue(hud.texts().containsAll(listOf("44", "mph", "mi")))
        assertEquals("44", hud.viewsOf(SpeedCircleView::class.java).single().speedText)

        // "1" selects metric, and the HUD that is already on screen updates without being
        // reopened.
        setUnits("1")
        assertTrue(hud.texts().containsAll(listOf("72", "km/h", "km")))
        assertEquals("72", hud.viewsOf(SpeedCircleView::class.java).single().speedText)
    }

    @Test
    fun aTapOnTheHudMirrorsItAndASecondTurnsItBack() {
        val hud = open(card = 0, destination = R.id.hudFragment)
        hud.performClick()
        rule.idle()
        // Moves the main looper's clock a second ahead so that posted or delayed work has run
        // before rotationX is read; 180 is the mirrored state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(180f, hud.rotationX)

        hud.performClick()
        rule.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, hud.rotationX)
    }

    @Test
    fun triplogShowsTheTripStartAndTheGraphsPoints() {
        // Altitude 500 m, then over a kilometre (1.1 s at 1000 m/s) and altitude 600 m: each
        // kilometre gets a speed point and an altitude point halfway between the two readings.
        nmea(rule.app, gga("500.0"))
        Thread.sleep(1100)
        rule.feedFix(speed = 1000f)
        nmea(rule.app, gga("600.0"))

        val triplog = open(card = 2, destination = R.id.triplogFragment)
        // In view order, the first GraphView holds the speed points and the second the altitude
        // points, each read from the view's dataPoints field.
        val (speeds, altitudes) = triplog.viewsOf(GraphView::class.java).map { it.field<List<Float>>("dataPoints") }
        assertTrue(speeds.isNotEmpty())
        // The altitude list must have exactly as many entries as the speed list, and each entry
        // must be 0.5.
        assertEquals(speeds.map { 0.5f }, altitudes)
        // The start is shown as time and date, not "---"; the highest and lowest point in feet.
        val texts = triplog.texts().joinToString()
        assertTrue(texts.contains(" | "))
        // 600 m ≈ 1968.5 ft and 500 m ≈ 1640.4 ft, so the extremes appear as 1969 and 1640; the
        // joined texts serve as the failure message.
        assertTrue(texts, texts.contains("1969") && texts.contains("1640"))
    }

    @Test
    fun leavingTheHudOrTheTriplogTakesItsListenerOffTheSettings() {
        assertListenerLeavesWithTheScreen(0, R.id.hudFragment, HudViewModel::class.java, "settingChangedListener")
        assertListenerLeavesWithTheScreen(2, R.id.triplogFragment, TriplogViewModel::class.java, "unitsChangeListener")
    }

    /**
     * Opens the screen and checks that the view model's listener sits in its settings manager's
     * listeners list, then navigates up and checks the list again. The list object is taken before
     * navigating, so the second check looks at the same list the listener was added to.
     */
    private fun <T : ViewModel> assertListenerLeavesWithTheScreen(card: Int, destination: Int, type: Class<T>, listener: String) {
        open(card, destination)
        val model = ViewModelProvider(rule.screen()).get(type)
        val listeners = model.field<Any>("settingsManager").field<List<Any>>("listeners")
        assertTrue(listeners.contains(model.field<Any>(listener)))
        Navigation.findNavController(rule.activity, R.id.nav_host_fragment).navigateUp()
        rule.idle()
        assertFalse(listeners.contains(model.field<Any>(listener)))
    }

    private fun open(card: Int, destination: Int): View {
        val activity = rule.activity
        // Cards are taken in view order on the home screen: index 0 leads to the HUD and 2 to the
        // triplog.
        rule.screen().requireView().viewsOf(MaterialCardView::class.java)[card].performClick()
        rule.idle()
        assertEquals(destination, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        return rule.screen().requireView()
    }

    private fun setUnits(value: String) {
        // commit writes synchronously, and the idle after it lets the main looper deliver the
        // change to listeners.
        PreferenceManager.getDefaultSharedPreferences(rule.app).edit()
            .putString(rule.app.getString(R.string.pref_units_type), value).commit()
        rule.idle()
    }
}
