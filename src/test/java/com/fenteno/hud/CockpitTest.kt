/*
 * Drives the motion-sensor hub and the cockpit screen through Robolectric's shadow sensor manager.
 * Device adds and removes shadow sensors, reports which sensor types have a registered listener,
 * and sends events, including rotation vectors built as unit quaternions. Angles and Accelerations
 * record the last callback they got. MotionSensorsTest checks which sensors the hub chooses and
 * registers, the angles it reports, its smoothing, peaks and calibration. CockpitScreenTest runs
 * the whole app through AppRule, from Home's cockpit card to the cockpit screen and its
 * calibration dialog. Each test adds its sensors before it builds a hub or starts the screen.
 */
package com.fenteno.hud

import android.content.Context
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.OnNmeaMessageListener
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.fenteno.hud.fancydialog.FancyDialog
import com.fenteno.hud.fancydialog.components.FancyDialogComponent
import com.fenteno.hud.sensors.AccelerationListener
import com.fenteno.hud.sensors.AngleListener
import com.fenteno.hud.sensors.MotionSensors
import com.fenteno.hud.sensors.PeakListener
import com.fenteno.hud.views.CompassInlineView
import com.fenteno.hud.views.GForceView
import com.google.android.material.card.MaterialCardView
import com.hud.speedometer.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import kotlin.math.cos
import kotlin.math.sin

/** The device's sensors as Robolectric's shadows hold them, and events from them. */
private class Device(context: Context) {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Holds one shadow sensor per type, so send and registered can find it. Adding the same type a
     * second time replaces the map entry.
     */
    private val sensors = mutableMapOf<Int, Sensor>()

    /**
     * Each new shadow sensor is handed to the shadow manager and also kept here, so later events
     * can be sent from it.
     */
    fun add(vararg types: Int) = types.forEach { type ->
        sensors[type] = ShadowSensor.newInstance(type).also { shadowOf(sensorManager).addSensor(it) }
    }

    /**
     * Takes every added sensor out of the manager and forgets it. Hubs built after this choose
     * only among the sensors added next.
     */
    fun removeAll() {
        sensors.values.forEach { shadowOf(sensorManager).removeSensor(it) }
        sensors.clear()
    }

    /** The sensor types some listener is registered for. */
    fun registered(): Set<Int> = sensors.filter { (_, sensor) ->
        shadowOf(sensorManager).listeners.any { shadowOf(sensorManager).hasListener(it, sensor) }
    }.keys

    /**
     * getValue throws for a type that was never added. The event goes only to listeners registered
     * for that sensor, stamped with the current nanotime.
     */
    fun send(type: Int, vararg values: Float) {
        val sensor = sensors.getValue(type)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build(), sensor)
    }

    /** A rotation vector turning the device by [degrees] about one of its axes (0 x, 1 y, 2 z). */
    fun rotate(axis: Int, degrees: Double) {
        // A turn by θ about a unit axis is the quaternion (axis·sin θ/2, cos θ/2). For example,
        // 30° about x gives a half angle of 15°, so the values are [0.2588, 0, 0, 0.9659].
        val half = Math.toRadians(degrees) / 2
        val values = FloatArray(4)
        values[axis] = sin(half).toFloat()
        values[3] = cos(half).toFloat()
        send(Sensor.TYPE_ROTATION_VECTOR, *values)
    }
}

/**
 * Keeps the azimuth, pitch and roll of the last callback in degrees, as the assertions read them.
 * It stays null until the first callback.
 */
private class Angles : AngleListener {
    var last: DoubleArray? = null
    override fun onAngles(azimuth: Double, pitch: Double, roll: Double) {
        last = doubleArrayOf(azimuth, pitch, roll)
    }
}

/**
 * Records both acceleration and peak callbacks. NaN and null mark a callback that has not come
 * yet.
 */
private class Accelerations : AccelerationListener, PeakListener {
    var values: FloatArray? = null
    var total = Float.NaN
    var peaks: RectF? = null
    var peakTotal = Float.NaN
    override fun onAcceleration(transformedValues: FloatArray, linear: Float) {
        // The array is copied, so later writes to it by the caller cannot change what the test
        // checks.
        values = transformedValues.clone()
        total = linear
    }

    override fun onPeakValues(peakValues: RectF, peakTotal: Float) {
        // The rect is copied for the same reason.
        peaks = RectF(peakValues)
        this.peakTotal = peakTotal
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MotionSensorsTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * Device.
     */
    private val device = Device(RuntimeEnvironment.getApplication())
    /**
     * Builds a hub over the sensors added so far. Tests that swap sensors with removeAll build a
     * new hub for each set.
     */
    private fun hub() = MotionSensors(device.sensorManager, device.windowManager)

    @Test
    fun rotationVectorGivesAnglesWhileListenedAndCalibrationZeroesPitchAndRoll() {
        // Every sensor is present, yet nothing is registered until an angle listener joins. After
        // that, only the rotation vector is registered.
        device.add(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER)
        val hub = hub()
        val angles = Angles()
        assertEquals(emptySet<Int>(), device.registered())

        hub.addAngleListener(angles)
        assertEquals(setOf(Sensor.TYPE_ROTATION_VECTOR), device.registered())
        // Top edge raised 30°: pitch reads -30°; turned 90° left: azimuth 270°; tilted right: roll.
        device.rotate(0, 30.0)
        assertArrayEquals(doubleArrayOf(0.0, -30.0, 0.0), angles.last, 1e-3)
        // Each rotate sends a full quaternion, so it is an absolute pose, not added to the
        // previous one. The 90° about z therefore stands alone.
        device.rotate(2, 90.0)
        assertArrayEquals(doubleArrayOf(270.0, 0.0, 0.0), angles.last, 1e-3)
        device.rotate(1, 20.0)
        assertArrayEquals(doubleArrayOf(0.0, 0.0, 20.0), angles.last, 1e-3)

        // Calibrated in a tilted pose, that pose reads zero and others are relative to it.
        device.rotate(0, 20.0)
        hub.start()
        device.rotate(0, 20.0)
        assertArrayEquals(doubleArrayOf(0.0, 0.0, 0.0), angles.last, 1e-3)
        device.rotate(0, 30.0)
        // 30° measured against the 20° reference: pitch is −30 − (−20) = −10.
        assertEquals(-10.0, angles.last!![1], 1e-3)
        // Held upright (steeper than 45°) at calibration, the upright pose reads zero too.
        device.rotate(0, 80.0)
        hub.start()
        device.rotate(0, 80.0)
        assertEquals(0.0, angles.last!![1], 1e-3)
        assertEquals(0.0, angles.last!![2], 1e-3)

        // Removing the last angle listener unregisters the rotation vector again.
        hub.removeAngleListener(angles)
        assertEquals(emptySet<Int>(), device.registered())
    }

    @Test
    fun withoutRotationVectorTheNextSourceInTheOrderIsChosen() {
        val angles = Angles()
        val tilt = Math.toRadians(30.0)
        // This is gravity as seen by a device whose top edge is raised 30°: y = 9.81·sin 30° =
        // 4.905 and z = 9.81·cos 30° ≈ 8.496.
        val gravity = floatArrayOf(0f, (9.81 * sin(tilt)).toFloat(), (9.81 * cos(tilt)).toFloat())
        device.add(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER)
        val gyroHub = hub().apply { addAngleListener(angles) }
        // Without a rotation vector, the gyroscope, gravity and magnetometer are registered, while
        // the accelerometer is left out.
        assertEquals(setOf(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD), device.registered())
        // Gyro fusion starts from gravity and magnetometer; a still gyro keeps their pitch, which
        // the fusion ticker hands to the main thread.
        device.send(Sensor.TYPE_GRAVITY, *gravity)
        device.send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f)
        repeat(2) { device.send(Sensor.TYPE_GYROSCOPE, 0f, 0f, 0f) }
        // Polls up to 100 times, 20 ms apart (about 2 s). Each turn runs the work posted to the
        // main looper and stops at the first angles that arrive.
        for (i in 0 until 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (angles.last != null) break
        }
        assertEquals(-30.0, angles.last!![1], 1e-2)
        gyroHub.removeAngleListener(angles)
        // Cleared so the later hubs' results cannot be mistaken for this one's.
        angles.last = null

        // With no gravity sensor, the gyroscope is paired with the magnetometer and the
        // accelerometer instead.
        device.removeAll()
        device.add(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER)
        hub().apply { addAngleListener(angles) }
        assertEquals(setOf(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER), device.registered())

        // Gravity and magnetometer: gravity along the tilted device gives its pitch.
        device.removeAll()
        device.add(Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER)
        hub().apply { addAngleListener(angles) }
        assertEquals(setOf(Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD), device.registered())
        device.send(Sensor.TYPE_GRAVITY, *gravity)
        // Gravity alone yields no angles; they appear only once the magnetometer has reported too.
        assertNull(angles.last)
        device.send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f)
        assertEquals(-30.0, angles.last!![1], 1e-3)

        device.removeAll()
        // The last pair in the order is the magnetometer with the accelerometer.
        device.add(Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER)
        hub().apply { addAngleListener(angles) }
        assertEquals(setOf(Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER), device.registered())

        // No pair: nothing is registered, for angles or for acceleration.
        device.removeAll()
        device.add(Sensor.TYPE_MAGNETIC_FIELD)
        val accelerations = Accelerations()
        hub().apply { addAngleListener(angles); addAccelerationListener(accelerations) }
        assertEquals(emptySet<Int>(), device.registered())
    }

    @Test
    fun linearAccelerationIsSmoothedWithPeaksAndRegisteredWhileAnyoneListens() {
        // When both are present, only the linear-acceleration sensor is registered, not the
        // accelerometer.
        device.add(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_ACCELEROMETER)
        val hub = hub()
        val values = Accelerations()
        val peaks = Accelerations()
        hub.addAccelerationListener(values)
        hub.addPeakListener(peaks)
        assertEquals(setOf(Sensor.TYPE_LINEAR_ACCELERATION), device.registered())

        // The first event seeds the filter; the next moves it 3 % of the way.
        device.send(Sensor.TYPE_LINEAR_ACCELERATION, 1f, 0f, 2f)
        assertNull(values.values)
        // Worked through: x becomes 1 + 0.03·(3 − 1) = 1.06 and z becomes 2 + 0.03·(−2 − 2) =
        // 1.88. The total is their hypotenuse, about 2.158.
        device.send(Sensor.TYPE_LINEAR_ACCELERATION, 3f, 0f, -2f)
        assertArrayEquals(floatArrayOf(1.06f, 0f, 1.88f), values.values, 1e-4f)
        assertEquals(Math.hypot(1.06, 1.88).toFloat(), values.total, 1e-4f)
        // Here the peak rect holds 1.06 in left and 1.88 in top, with right and bottom still 0.
        // The peak total equals the current total.
        peaks.peaks!!.run { assertArrayEquals(floatArrayOf(1.06f, 1.88f, 0f, 0f), floatArrayOf(left, top, right, bottom), 1e-4f) }
        assertEquals(values.total, peaks.peakTotal, 1e-6f)
        // Smaller values leave the peaks where they were.
        repeat(50) { device.send(Sensor.TYPE_LINEAR_ACCELERATION, 0f, 0f, 0f) }
        assertEquals(1.88f, peaks.peaks!!.top, 1e-4f)

        // Calibration resets the peaks; a listener added later gets them at once.
        hub.start()
        val later = Accelerations()
        hub.addPeakListener(later)
        // RectF() is all zeros, and the comparison uses RectF's field-by-field equals.
        assertEquals(RectF(), later.peaks)
        assertEquals(0f, later.peakTotal)

        // The sensor stays registered while peak listeners remain. It goes only once both listener
        // kinds are gone.
        hub.removeAccelerationListener(values)
        assertEquals(setOf(Sensor.TYPE_LINEAR_ACCELERATION), device.registered())
        hub.removePeakListener(peaks)
        hub.removePeakListener(later)
        assertEquals(emptySet<Int>(), device.registered())
    }

    @Test
    fun withoutLinearSensorGravityIsFilteredOutOfTheAccelerometer() {
        device.add(Sensor.TYPE_ACCELEROMETER)
        val values = Accelerations()
        hub().addAccelerationListener(values)
        assertEquals(setOf(Sensor.TYPE_ACCELEROMETER), device.registered())

        device.send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
        // Worked through: the first event seeds gravity at (0, 0, 9.81), so linear is zero and
        // seeds the smoothing. Next, gravity x becomes 0.97·0 + 0.03·1 = 0.03, linear x becomes 1
        // − 0.03 = 0.97, and the smoothed value is 0 + 0.03·0.97 = 0.0291.
        device.send(Sensor.TYPE_ACCELEROMETER, 1f, 0f, 9.81f)
        // Gravity keeps 97 % of its old value, so 0.97 is linear; smoothing passes 3 % of it on.
        assertArrayEquals(floatArrayOf(0.0291f, 0f, 0f), values.values, 1e-5f)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class CockpitScreenTest {
    /**
     * Supplies what these tests use: the application, starting the activity, idling the main
     * looper, and the current screen and nav host.
     */
    @get:Rule
    val rule = AppRule()

    @Test
    fun cockpitOpensFromHomeFollowsSensorsAndCalibratesFromItsDialog() {
        val device = Device(rule.app)
        device.add(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_LINEAR_ACCELERATION)
        val activity = rule.startAllowed()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)

        // Home's cockpit card, the one with the compass, shows the same angles and opens the screen.
        device.rotate(0, 30.0)
        rule.idle()
        // Exactly one of Home's cards contains a compass; single fails if none or several do.
        val cockpitCard = rule.screen().requireView().viewsOf(MaterialCardView::class.java)
            .single { it.viewsOf(CompassInlineView::class.java).isNotEmpty() }
        assertTrue(cockpitCard.texts().contains("-30°"))
        cockpitCard.performClick()
        rule.idle()
        assertEquals(R.id.cockpitFragment, navController.currentDestination!!.id)

        val cockpit = rule.screen().requireView()
        device.rotate(2, 90.0)
        rule.idle()
        // field reads mRotation by reflection; a 90° turn about z shows as 270.
        assertEquals(270, cockpit.viewsOf(CompassInlineView::class.java).single().field<Int>("mRotation"))
        device.rotate(1, 20.0)
        // A zero event seeds the smoothing, so the next event moves it by 3 %.
        device.send(Sensor.TYPE_LINEAR_ACCELERATION, 0f, 0f, 0f)
        // Smoothing passes 3 % of 10 G right and 20 G ahead: 0.3 G lateral, 0.6 G longitudinal.
        device.send(Sensor.TYPE_LINEAR_ACCELERATION, 98.1f, 0f, 196.2f)
        rule.idle()
        // Lateral, longitudinal, vertical, total; incline, altitude (none yet), roll.
        assertEquals(listOf("0.3G", "0.6G", "0.0G", "0.7G", "0°", "---", "20°"), cockpit.texts())
        // GForceView keeps lateral in m/s²: 3 % of 98.1 is 2.943, which is the 0.3 G shown above.
        assertEquals(2.943f, cockpit.viewsOf(GForceView::class.java).single().field<Float>("lateral"), 1e-4f)
        // Altitude from a GPS NMEA sentence handed to the app's listener, in the units of the
        // setting as it changes.
        val gps = rule.gps()
        // This GGA sentence carries an altitude of 545.4 m. The default units show it as 545.4 ×
        // 3.2808 ≈ 1789 ft, with a hair space (U+200A) before the unit.
        gps.field<OnNmeaMessageListener>("nmeaManager")
            .onNmeaMessage("\$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47", 0)
        rule.idle()
        assertTrue(cockpit.texts().contains("1789\u200Aft"))
        PreferenceManager.getDefaultSharedPreferences(rule.app).edit()
            .putString(rule.app.getString(R.string.pref_units_type), "1").commit()
        rule.idle()
        assertTrue(cockpit.texts().contains("545\u200Am"))

        // A tap opens the calibration dialog; Calibrate zeroes roll, says so and closes.
        cockpit.performClick()
        rule.idle()
        assertEquals(R.id.calibrationDialog, navController.currentDestination!!.id)
        calibrate(activity)
        assertEquals(R.id.cockpitFragment, navController.currentDestination!!.id)
        device.rotate(1, 20.0)
        rule.idle()
        // Calibrated at 20° roll, the same pose now reads 0°, so both incline and roll show 0°.
        assertEquals(2, rule.screen().requireView().texts().count { it == "0°" })

        // Back on Home only its angle listener keeps a sensor registered.
        assertEquals(setOf(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_LINEAR_ACCELERATION), device.registered())
        navController.navigateUp()
        rule.idle()
        assertEquals(setOf(Sensor.TYPE_ROTATION_VECTOR), device.registered())
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeCockpitAndDialogTurnWithTheScreen() {
        val device = Device(rule.app)
        device.add(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_LINEAR_ACCELERATION)
        val activity = rule.startAllowed()
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.cockpitFragment)
        rule.idle()
        val cockpit = rule.screen().requireView()

        // The screen's top is the device's right edge: east, tilted down; its vertical is device x.
        device.rotate(1, 20.0)
        // Two equal events: the first seeds the filter and the second leaves it at 98.1 m/s². That
        // is 10 G on the vertical, which here is device x, and in the total.
        repeat(2) { device.send(Sensor.TYPE_LINEAR_ACCELERATION, 98.1f, 0f, 0f) }
        rule.idle()
        assertEquals(90, cockpit.viewsOf(CompassInlineView::class.java).single().field<Int>("mRotation"))
        assertEquals(listOf("0.0G", "0.0G", "10.0G", "10.0G", "20°", "---", "0°"), cockpit.texts())

        cockpit.performClick()
        rule.idle()
        calibrate(activity)
        device.rotate(1, 20.0)
        rule.idle()
        // Calibrated in this pose, incline and roll both read 0°.
        assertEquals(2, cockpit.texts().count { it == "0°" })
    }

    @Test
    fun aFancyDialogShownAgainStillClosesFromAButtonWithoutItsOwnCallback() {
        val activity = rule.startAllowed()
        val dialog = FancyDialog(activity, FancyDialogComponent(R.drawable.ic_calibrations_dialog, R.string.calibrations,
            R.string.cockpit_calibration_dialog_message, R.string.calibrate))
        // Shown, dismissed and shown again, so the click below tests the second showing.
        dialog.show()
        dialog.dismiss()
        dialog.show()
        rule.idle()
        // Only the visible button whose text is Calibrate is pressed.
        dialog.window!!.decorView.viewsOf(Button::class.java).single { it.isShown && it.text == activity.getString(R.string.calibrate) }
            .performClick()
        assertFalse(dialog.isShowing)
    }

    /** Presses Calibrate in the open dialog, which shows its art and texts; it says so and closes. */
    private fun calibrate(activity: SpeedometerActivity) {
        // The calibration dialog is the last child fragment of the nav host.
        val dialog = (rule.navHost().childFragmentManager.fragments.last() as DialogFragment).requireDialog()
        val view = dialog.window!!.decorView
        assertTrue(view.texts().contains(activity.getString(R.string.calibrations)))
        assertNotNull(view.viewsOf(ImageView::class.java).single().drawable)
        view.viewsOf(Button::class.java).single { it.isShown && it.text == activity.getString(R.string.calibrate) }
            .performClick()
        rule.idle()
        // The toast confirms the calibration before the dialog is checked as closed.
        assertEquals(activity.getString(R.string.cockpit_calibrated), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }
}
