/*
 * Drives the main activity through its location-permission and GPS prompts, the navigation drawer,
 * a theme change, the HUD's up area and the link activity's intents. It also checks how
 * PermissionsManager and SignalingObservable deliver results. Tests start through AppRule and act
 * on views found in the decor view by type, text or click listener. They idle the main looper
 * after each action so that navigation, dialogs and snackbars settle. The tests themselves play
 * the system, passing permission results to onRequestPermissionsResult with request code 0x309.
 */
package com.fenteno.hud

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import com.fenteno.hud.databinding.FragmentLocationPermissionBinding
import com.fenteno.hud.link.LinkActivity
import com.fenteno.hud.permissions.LocationPermissionDialogFragment
import com.fenteno.hud.permissions.PermissionsManager
import com.fenteno.hud.ui.ResourceUtils
import com.fenteno.hud.utils.rx.SignalingObservable
import com.fenteno.hud.views.ThemeColorView
import com.hud.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class DrawerAndPermissionsTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun explanationDialogShowsOnceAndAllowAsksTheSystemThenChecksGps() {
        rule.answerTrafficConsent(0)
        // GPS is off, so a granted permission leads to the enable-GPS dialog.
        gps(enabled = false)
        rule.start()

        // Allow closes the explanation dialog and sends the request to the system with code 0x309.
        permissionDialog().allowButton.performClick()
        rule.idle()
        assertNull(dialogFragment())
        assertEquals(0x309, shadowOf(rule.activity).lastRequestedPermission.requestCode)

        // The system grants it: GPS is off, so the dialog to open location settings comes.
        rule.grantLocation()
        // The permission is granted in the shadow app and the matching result is delivered by
        // hand.
        rule.activity.onRequestPermissionsResult(0x309, arrayOf(FINE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        rule.idle()
        val gpsDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(rule.app.getString(R.string.enable_gps_dialog_title), shadowOf(gpsDialog).title)
        gpsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.idle()
        // Takes the started-for-result intents one by one until the location-settings one; first
        // throws if it never came.
        val settings = generateSequence { shadowOf(rule.activity).nextStartedActivityForResult }
            .first { it.intent.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS }

        // Back from the settings with GPS still off: the snackbar offers the dialog again.
        shadowOf(rule.activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        rule.idle()
        assertTrue(texts().contains(rule.app.getString(R.string.enable_gps_snack_bar_text)))

        // Shown once: the next start without the permission asks the system directly.
        rule.after()
        // denyPermissions withdraws the grant made earlier in this test.
        shadowOf(rule.app).denyPermissions(FINE)
        rule.start()
        // This time there is no explanation dialog; the request goes straight out with the same
        // code.
        assertNull(dialogFragment())
        assertEquals(0x309, shadowOf(rule.activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun denyShowsTheSnackbarWhoseActionOpensTheAppSettings() {
        rule.answerTrafficConsent(0)
        rule.start()

        permissionDialog().denyButton.performClick()
        rule.idle()
        assertTrue(texts().contains(rule.app.getString(R.string.permission_location_snack_bar_text_settings)))
        // The snackbar action may be shown upper-cased, so both forms of the text are matched.
        rule.activity.window.decorView.viewsOf(TextView::class.java)
            .first { it.text.toString() == rule.app.getString(R.string.enable).uppercase() || it.text.toString() == rule.app.getString(R.string.enable) }
            .performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(rule.activity).nextStartedActivity.action)
        assertEquals(rule.app.getString(R.string.permission_screen_location_info), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRequestMadeFromAResultHandlerGoesToTheSystem() {
        rule.startAllowed()
        val manager = rule.activity.permissionsManager
        var chained: PermissionsManager.PermissionResult? = null
        // The inner request is made from inside the first request's result handler.
        manager.requestPermission(FINE).subscribe { _ -> manager.requestPermission(FINE).subscribe { result -> chained = result } }
        val first = shadowOf(rule.activity).lastRequestedPermission
        // Null chained means the denial did not answer the inner request. A new
        // lastRequestedPermission object shows that the inner request was sent to the system.
        rule.activity.onRequestPermissionsResult(0x309, arrayOf(FINE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(chained)
        assertNotSame(first, shadowOf(rule.activity).lastRequestedPermission)
    }

    @Test
    fun aResultSignalReachesEverySubscriberAndAPendingResultOnlyTheFirst() {
        val signal = SignalingObservable<Int>()
        // Sent with no subscriber, 1 is held and later given only to the first subscriber.
        signal.onNext(1)
        val first = signal.test()
        val second = signal.test()
        // A subscriber that is disposed at once receives nothing.
        signal.test().dispose()
        // With live subscribers, onNext returns true, and 2 goes to both.
        assertTrue(signal.onNext(2))
        first.assertValues(1, 2)
        second.assertValues(2)
    }

    @Test
    fun drawerItemsReachTheirTargets() {
        rule.startAllowed()
        val navController = Navigation.findNavController(rule.activity, R.id.nav_host_fragment)

        // Each item is found by its text and must have a click listener, so plain labels with the
        // same text are skipped.
        drawerItem(R.string.settings).performClick()
        rule.idle()
        assertEquals(R.id.settingsFragment, navController.currentDestination!!.id)
        navController.navigateUp()
        drawerItem(R.string.about).performClick()
        rule.idle()
        assertEquals(R.id.aboutFragment, navController.currentDestination!!.id)
        navController.navigateUp()
        rule.idle()

        drawerItem(R.string.rate_app).performClick()
        // Rate opens the market details URI for the app's package.
        assertEquals("market://details?id=com.hud.speedometer", shadowOf(rule.activity).nextStartedActivity.dataString)
        // A handler for plain-text sends is registered before Share is pressed, and Share then
        // starts a chooser.
        shadowOf(rule.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share.app"; name = "Share" } })
        drawerItem(R.string.share_app).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(rule.activity).nextStartedActivity.action)
    }

    @Test
    fun aThemeClickStoresTheThemeAndRecreatesTheScreenInIt() {
        val before = rule.startAllowed()
        // The swatch is picked by its viewTheme; single fails if none or several match.
        val blue = before.window.decorView.viewsOf(ThemeColorView::class.java)
            .single { it.viewTheme == R.style.SpeedometerAppTheme_Blue }
        blue.performClick()
        rule.idle()

        // The click stores 8 under the theme key. The default of −1 would show that nothing was
        // stored.
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(rule.app)
            .getInt(rule.app.getString(R.string.pref_theme_type), -1))
        // The recreated screen is in the chosen theme.
        val after = rule.controller!!.get()
        assertTrue(before !== after)
        assertEquals(rule.app.getColor(R.color.blue), ResourceUtils.getThemeColor(R.attr.colorPrimary, after))
    }

    @Test
    fun theUpAreaGoesBackAndTurnOffClosesTheApp() {
        rule.startAllowed()
        val navController = Navigation.findNavController(rule.activity, R.id.nav_host_fragment)
        navController.navigate(R.id.hudFragment)
        rule.idle()
        // On the HUD the drawer is locked closed and the screen kept on.
        val drawer = rule.activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        assertTrue(drawer.keepScreenOn)
        // The up area is the only visible, laid-out view with a click listener whose parent is the
        // toolbar's grandparent.
        val upArea = rule.activity.window.decorView.viewsOf(View::class.java)
            .single { it.visibility == View.VISIBLE && it.width > 0 && it.hasOnClickListeners() && it.parent === it.rootViewParentOfToolbar() }
        upArea.performClick()
        rule.idle()
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))

        // The open-app intent starts SpeedometerActivity, and the turn-off intent finishes the
        // running one.
        Robolectric.buildActivity(LinkActivity::class.java, LinkActivity.createOpenAppIntent(rule.app)).create().destroy()
        assertEquals(SpeedometerActivity::class.java.name, shadowOf(rule.app).nextStartedActivity.component!!.className)
        Robolectric.buildActivity(LinkActivity::class.java, LinkActivity.createTurnOffIntent(rule.app)).create().destroy()
        assertTrue(rule.activity.isFinishing)
    }

    /**
     * Ignores its receiver and returns the toolbar's grandparent.
     */
    private fun View.rootViewParentOfToolbar() = rule.activity.findViewById<View>(R.id.toolbar).parent.parent

    private fun gps(enabled: Boolean) {
        val locationManager = rule.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled)
    }

    /**
     * Null when the explanation dialog is not among the nav host's child fragments.
     */
    private fun dialogFragment() = rule.navHost().childFragmentManager.fragments.filterIsInstance<LocationPermissionDialogFragment>().firstOrNull()

    /**
     * Reads the data binding of the dialog's view. It throws when the dialog is not shown.
     */
    private fun permissionDialog(): FragmentLocationPermissionBinding =
        DataBindingUtil.getBinding(dialogFragment()!!.requireView())!!

    private fun drawerItem(text: Int) = rule.activity.window.decorView.viewsOf(TextView::class.java)
        .single { it.text.toString() == rule.app.getString(text) && it.hasOnClickListeners() }

    private fun texts() = rule.activity.window.decorView.viewsOf(TextView::class.java).map { it.text.toString() }

    private companion object {
        const val FINE = Manifest.permission.ACCESS_FINE_LOCATION
    }
}
