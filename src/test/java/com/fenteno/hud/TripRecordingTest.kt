package com.fenteno.hud

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.fenteno.hud.di.AppModule
import com.fenteno.hud.managers.PreferenceKey
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.stats.AltitudeDistance
import com.fenteno.hud.managers.stats.AltitudeStats
import com.fenteno.hud.managers.stats.SpeedDistance
import com.fenteno.hud.managers.stats.SpeedStats
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.managers.stats.StatsStore
import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.nmea.factory.NmeaManagerFactory
import com.fenteno.hud.permissions.PermissionsCheckerImpl
import com.fenteno.hud.position.PositionManager
import com.fenteno.hud.ui.UnitLocale
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The clock of the test's StatsManager; a static, because StatsManager reads it while it is built. */
private var clock = 0L

internal fun gga(altitude: String) = "\$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,$altitude,M,46.9,M,,*47"

internal fun nmea(app: android.app.Application, sentence: String) {
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateNmeaMessage(sentence, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Trip recording on its own parts: fixes handed to PositionManager's callback, NMEA through the location shadow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripRecordingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("stats_state_shared_preferences", 0)
    private val positions = PositionManager(app)
    private lateinit var nmea: NmeaManager

    @Before
    fun openGpsAndNmea() {
        clock = 0
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        nmea = NmeaManagerFactory().createNmeaManager(app.getSystemService(LocationManager::class.java), PermissionsCheckerImpl(app))
        nmea.startListening()
        positions.openGpsConnection()
    }

    private fun newStats() = object : StatsManager(positions, nmea, StatsStore(AppModule(app).provideGson(), prefs)) {
        override fun getCurrentTimeMillis() = clock
    }

    /** A fix at the given second; null speed is a fix without a speed. */
    private fun fix(second: Long, speed: Float?) {
        clock = second * 1000
        positions.field<LocationCallback>("locationCallback").onLocationResult(
            LocationResult.create(listOf(Location("fused").also { if (speed != null) it.speed = speed })))
    }

    private fun StatsManager.speed() = getSpeedStats().blockingFirst()

    @Test
    fun fixesAndGgaAltitudesMakeDistanceSpeedsKilometreSamplesAndExtremes() {
        val stats = newStats()
        val altitudes = stats.getAltitudeStats().test()
        fix(20, null)
        fix(50, 10f)
        // The speedless fix is dropped whole: 50 s at 10 m/s from the start.
        assertEquals(SpeedStats(10f, 10f, 10f, 500f, 50_000), stats.speed())
        // No altitude yet: the highest/lowest point is not published.
        altitudes.assertNoValues()

        nmea(app, "\$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A")
        // A subscriber that takes only the first altitude leaves while the listeners are told.
        nmea.getAltitude().take(1).test()
        val later = nmea.getAltitude().test()
        nmea(app, gga("100.0"))
        altitudes.assertValues(AltitudeStats(100f, 100f))
        later.assertValue(100f)

        // 50 s at 40 m/s: 2500 m, two 1 km samples at the segment's 2500 m / 100 s.
        fix(100, 40f)
        nmea(app, gga("140.0"))
        assertEquals(SpeedStats(40f, 40f, 25f, 2500f, 100_000), stats.speed())
        assertEquals(listOf(SpeedDistance(25f, 1000f), SpeedDistance(25f, 2000f)), stats.getSpeedDistanceData().blockingFirst())
        assertEquals(AltitudeStats(140f, 100f), stats.getAltitudeStats().blockingFirst())
        assertEquals(listOf(AltitudeDistance(120f, 1000f), AltitudeDistance(120f, 2000f)), stats.getAltitudeDistanceData().blockingFirst())
    }

    @Test
    fun resetEmptiesTheTripAndAFreshStartResetsWithoutPublishing() {
        val stats = newStats()
        fix(50, 10f)
        nmea(app, gga("100.0"))
        val published = stats.getSpeedStats().test()

        clock = 60_000
        stats.resetTripData()
        assertEquals(SpeedStats(0f, 0f, 0f, 0f, 0), published.values().last())
        assertEquals(emptyList<SpeedDistance>(), stats.getSpeedDistanceData().blockingFirst())
        stats.getAltitudeStats().test().assertNoValues()

        fix(70, 10f)
        val count = published.valueCount()
        clock = 80_000
        stats.resetTripData(true)
        assertEquals(count, published.valueCount())
        // The next fix counts from the fresh start only.
        fix(90, 20f)
        assertEquals(SpeedStats(20f, 20f, 20f, 200f, 10_000), published.values().last())
    }

    @Test
    fun tripSurvivesANewStatsManagerOnTheSamePreferences() {
        val first = newStats()
        fix(50, 10f)
        fix(100, 40f)

        // Restarted an hour later: the time in between adds no distance.
        clock = 3_600_000
        val second = newStats()
        assertEquals(first.speed(), second.speed())
        assertEquals(first.getSpeedDistanceData().blockingFirst(), second.getSpeedDistanceData().blockingFirst())
        // No altitude was stored: still none after the restore.
        second.getAltitudeStats().test().assertNoValues()
        fix(3650, 20f)
        assertEquals(3500f, second.speed().distance)
    }

    @Test
    fun unitsChangeReachesTheListenersAndOtherKeysDoNot() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        val settings = SettingsManager(app, preferences)
        val keys = mutableListOf<PreferenceKey>()
        settings.addListener { keys += it }
        // en-US seeds imperial, "0".
        assertEquals(UnitLocale.Type.Imperial, settings.getUnits())

        preferences.edit().putString("not_a_setting", "1").commit()
        preferences.edit().putString(app.getString(R.string.pref_units_type), "1").commit()
        assertEquals(listOf(PreferenceKey.UNITS_TYPE), keys)
        assertEquals(UnitLocale.Type.Metric, settings.getUnits())
    }
}

/**
 * Trip recording as the app joins it: Application → component → StatsManager, GPS and NMEA on the
 * app's lifecycle. The stats package is instrumented, so StatsManager's clock is the looper's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, instrumentedPackages = ["com.fenteno.hud.managers.stats"])
class TripRecordingAppTest {
    @get:Rule
    val rule = AppRule()

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun gpsOpen() = rule.gps().field<Any>("positionManager").field<Any?>("locationCallback") != null

    @Test
    fun fedFixesReachTheAppsStatsAndTheDrawerResetsThem() {
        val activity = rule.startAllowed()
        val stats = rule.app.statsManager
        val reset = activity.window.decorView.viewsOf(TextView::class.java)
            .first { it.text == activity.getString(R.string.reset_trip) }

        reset.performClick()
        looper.idleFor(Duration.ofSeconds(30))
        rule.feedFix(10f)
        // 30 s at 10 m/s since the reset (the looper's clock also moves a few ms a frame).
        assertEquals(300f, stats.getSpeedStats().blockingFirst().distance, 1f)

        reset.performClick()
        val cleared = stats.getSpeedStats().blockingFirst()
        assertEquals(SpeedStats(0f, 0f, 0f, 0f, cleared.totalTripTime), cleared)
    }

    @Test
    fun gpsAndNmeaRunInTheForegroundWithPermissionAndInTheBackgroundOnlyInBackgroundMode() {
        rule.answerTrafficConsent(0)
        rule.start()
        assertFalse(gpsOpen())

        // The system's prompt covers the activity while the user allows.
        rule.controller!!.pause()
        looper.idleFor(Duration.ofSeconds(1))
        rule.grantLocation()
        rule.controller!!.resume()
        rule.idle()
        assertTrue(gpsOpen())
        val altitudes = rule.gps().field<NmeaManager>("nmeaManager").getAltitude().test()
        nmea(rule.app, gga("50.0"))
        altitudes.assertValues(50f)

        rule.background()
        assertFalse(gpsOpen())
        nmea(rule.app, gga("60.0"))
        altitudes.assertValues(50f)

        PreferenceManager.getDefaultSharedPreferences(rule.app).edit()
            .putBoolean(rule.app.getString(R.string.pref_background_mode), true).commit()
        rule.foreground()
        rule.background()
        assertTrue(gpsOpen())
        nmea(rule.app, gga("70.0"))
        altitudes.assertValues(50f, 70f)

        // The run ends when the activity finishes, background mode or not.
        rule.activity.finish()
        rule.controller!!.destroy()
        assertFalse(gpsOpen())
    }
}
