/*
 * Backs the speedometer's host screen: it holds bindable drawer, screen-on and touch-area state,
 * and one-shot events that the view observes. At construction it starts a chain that ends in the
 * location checks: it either shows the consent prompt or goes straight to checkLocationPermission.
 * That method shows a first-time dialog, requests the permission or checks GPS. Denied outcomes
 * raise snack bars whose actions re-enter requestPermission or showEnableGpsDialog. Every
 * subscription is added to the composite disposable from BindableViewModel.
 */
package com.fenteno.hud

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.databinding.Bindable
import androidx.drawerlayout.widget.DrawerLayout
import com.hud.speedometer.BR
import com.hud.speedometer.R
import com.fenteno.hud.analytics.Analytics
import com.fenteno.hud.fcd.FcdLibraryWrapper
import com.fenteno.hud.managers.ActionResultManager
import com.fenteno.hud.managers.SettingsManager
import com.fenteno.hud.managers.location.LocationManager
import com.fenteno.hud.permissions.PermissionsManager
import com.fenteno.hud.prefs.LocationDialogPrefs
import com.fenteno.hud.managers.stats.StatsManager
import com.fenteno.hud.seltetro.SeltetroConsentManager
import com.fenteno.hud.ui.BindableViewModel
import com.fenteno.hud.ui.EnableGpsSnackBarComponent
import com.fenteno.hud.ui.PermissionDeniedSnackBarComponent
import com.fenteno.hud.ui.RetryListener
import com.fenteno.hud.ui.SingleLiveEvent
import io.reactivex.functions.Consumer

class SpeedometerViewModel(
    private val settingsManager: SettingsManager,
    private val permissionsManager: PermissionsManager,
    private val locationManager: LocationManager,
    private val statsManager: StatsManager,
    private val locationDialogPrefs: LocationDialogPrefs,
    private val fcdLibraryWrapper: FcdLibraryWrapper,
    private val seltetroConsentManager: SeltetroConsentManager,
    resultManager: ActionResultManager,
    newStart: Boolean
) : BindableViewModel() {
    /**
     * Read from settingsManager on every access rather than stored, so it reflects the latest
     * saved style.
     */
    @get:Bindable
    val theme: Int get() = settingsManager.getThemeStyle()
    /**
     * Starts unlocked; onDestinationChanged replaces it with LOCKED_CLOSED away from homeFragment
     * and UNDEFINED on it.
     */
    @get:Bindable
    var drawerLockMode: Int = DrawerLayout.LOCK_MODE_UNLOCKED
    /**
     * True only for the five destinations listed in onDestinationChanged.
     */
    @get:Bindable
    var keedScreenOn: Boolean = false
    /**
     * VISIBLE only on the cockpit, hud and triplog destinations, GONE everywhere else.
     */
    @get:Bindable
    var biggerUpTouchAreaVisibility: Int = View.GONE
    /**
     * Events carrying Any have no payload and are fired with call(); the snack bar events carry
     * the component the view needs to build the bar.
     */
    val recreate: SingleLiveEvent<Any>
    val openSettings: SingleLiveEvent<Any>
    val navigateUp: SingleLiveEvent<Any>
    val rateApp: SingleLiveEvent<Any>
    val shareApp: SingleLiveEvent<Any>
    val openAbout: SingleLiveEvent<Any>
    val enableGpsSnackbar: SingleLiveEvent<EnableGpsSnackBarComponent>
    val permissionDeniedSnackBar: SingleLiveEvent<PermissionDeniedSnackBarComponent>
    val permissionDialog: SingleLiveEvent<Any>

    /**
     * The events are assigned before the checks below because checkLocationPermission can run
     * synchronously here and already fire permissionDialog or set a snack bar value.
     */
    init {
        recreate = SingleLiveEvent()
        openSettings = SingleLiveEvent()
        navigateUp = SingleLiveEvent()
        rateApp = SingleLiveEvent()
        shareApp = SingleLiveEvent()
        openAbout = SingleLiveEvent()
        enableGpsSnackbar = SingleLiveEvent()
        permissionDeniedSnackBar = SingleLiveEvent()
        permissionDialog = SingleLiveEvent()

        // The consent prompt appears only when getUserConsent returns 1; any other value goes
        // straight to the permission check.
        if (1 == fcdLibraryWrapper.getUserConsent()) {

            // The answer goes to onConsentGiven and an error goes to checkLocationPermission, so
            // both outcomes continue into the location checks.
            val consentChanged = seltetroConsentManager.showConsent()

            compositeDisposable().add(
                consentChanged.subscribe(
                    FunctionConsumer(this::onConsentGiven),
                    // Without an answer (the consent server unreachable) the location flow goes on.
                    FunctionConsumer<Throwable> { checkLocationPermission() }
                )
            )
        } else {
            checkLocationPermission()
        }

        // Trip data is reset with true only on a new start; onResetTripData later uses the
        // no-argument form.
        if (newStart) statsManager.resetTripData(true)

        // Handles Int results posted under key 8000: RESULT_OK requests the location permission,
        // RESULT_CANCELED shows the denied snack bar, and null or any other code does nothing.
        compositeDisposable().add(
            resultManager.getResultObservableFor<Int>(8000)
                .subscribe(object : Consumer<Int?> {
                    override fun accept(integer: Int?) {
                        if (null == integer) return

                        if (Activity.RESULT_OK == integer) {
                            requestPermission()
                        } else if (Activity.RESULT_CANCELED == integer) {
                            showPermissionDeniedSnackBar()
                        }
                    }
                })
        )
    }

    fun onUpClicked() {
        navigateUp.call()
    }

    fun onRateClick() {
        rateApp.call()
    }

    fun onResetTripData() {
        statsManager.resetTripData()
    }

    fun onSettingsClick() {
        openSettings.call()
    }

    /**
     * Share is the only click handler here that logs an analytics event, and it logs it before
     * firing shareApp.
     */
    fun onShareClick() {
        Analytics.logEvent("share",
            mapOf(
                "content_type" to "app"
            )
        )

        shareApp.call()
    }

    fun onAboutClick() {
        openAbout.call()
    }

    /**
     * The style is saved before recreate fires, so the recreated screen reads the new value
     * through theme.
     */
    fun onThemeClick(theme: Int) {
        settingsManager.setThemeStyle(theme)

        recreate.call()
    }

    /**
     * Sets all three destination-dependent values together. For homeFragment the result is
     * UNDEFINED, screen on and GONE; for cockpitFragment it is LOCKED_CLOSED, screen on and
     * VISIBLE. An id in neither list gives LOCKED_CLOSED, false and GONE.
     */
    fun onDestinationChanged(destinationId: Int) {
        drawerLockMode = if (R.id.homeFragment != destinationId) {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        } else {
            DrawerLayout.LOCK_MODE_UNDEFINED
        }

        keedScreenOn = when (destinationId) {
            R.id.calibrationDialog,
            R.id.cockpitFragment,
            R.id.homeFragment,
            R.id.hudFragment,
            R.id.triplogFragment -> true

            else -> false
        }

        biggerUpTouchAreaVisibility = when (destinationId) {
            R.id.cockpitFragment,
            R.id.hudFragment,
            R.id.triplogFragment -> View.VISIBLE

            else -> View.GONE
        }

        // The properties use plain var setters, so these calls are what tell the binding to
        // re-read the new values.
        notifyPropertyChanged(BR.drawerLockMode)
        notifyPropertyChanged(BR.biggerUpTouchAreaVisibility)
        notifyPropertyChanged(BR.keedScreenOn)
    }

    /**
     * Reached only once the permission is known to be granted, either already held or just given
     * by a request.
     */
    private fun checkGpsEnabled() {
        if (!locationManager.isGpsEnabled()) {
            showEnableGpsDialog()
        }
    }

    /**
     * If the permission is held, GPS is checked. If not, and the dialog was shown before, the
     * permission is requested directly. Otherwise the flag is stored before permissionDialog
     * fires, so a later call skips the dialog.
     */
    private fun checkLocationPermission() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (!permissionsManager.hasPermissionGranted(permission)) {
            if (locationDialogPrefs.isLocationPermissionDialogShown()) {
                requestPermission()
            } else {
                locationDialogPrefs.setLocationPermissionDialogShown()
                permissionDialog.call()
            }
        } else {
            checkGpsEnabled()
        }
    }

    private fun onConsentGiven(given: Boolean) {
        // Given maps to 0 and refused to 2; neither is the value 1 that init checks before showing
        // the prompt.
        fcdLibraryWrapper.setUserConsent(if (given) 0 else 2)

        checkLocationPermission()
    }

    private fun requestPermission() {
        // Granted continues to the GPS check, denied shows the snack bar, and any other result
        // type is ignored.
        val onResult: (PermissionsManager.PermissionResult) -> Unit = { result ->
            when (result) {
                is PermissionsManager.PermissionResult.PermissionGranted ->
                    checkGpsEnabled()
                is PermissionsManager.PermissionResult.PermissionDenied ->
                    showPermissionDeniedSnackBar()
                else -> Unit
            }
        }
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        compositeDisposable().add(permissionsManager.requestPermission(permission).subscribe(
            FunctionConsumer(onResult)
        ))
    }

    /**
     * The retry listener calls requestPermission again, so the user can retry as many times as the
     * bar is shown.
     */
    private fun showPermissionDeniedSnackBar() {
        permissionDeniedSnackBar.setValue(PermissionDeniedSnackBarComponent(
                deniedPermission = Manifest.permission.ACCESS_FINE_LOCATION,
                retryListener = object : RetryListener {
                    override fun onRetry() = requestPermission()
                }
        ))
    }

    /**
     * The automatic check passes false; the snack bar action passes true. Only a DENIED result
     * shows the snack bar, and every other result does nothing.
     */
    private fun showEnableGpsDialog(forceDialog: Boolean = false) {
        val onResult: (LocationManager.EnableGpsResult) -> Unit = { result ->
            if (LocationManager.EnableGpsResult.DENIED == result) {
                enableGpsSnackbar.setValue(EnableGpsSnackBarComponent(
                    R.string.enable_gps_snack_bar_text,
                    // Launch dialog to enable GPS.
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            showEnableGpsDialog(true)
                        }
                    }
                ))
            }
        }
        // Each call, including each retry from the snack bar, adds a fresh subscription to the
        // composite disposable.
        compositeDisposable().add(locationManager.requestToEnableGps(forceDialog).subscribe(
            FunctionConsumer(onResult)
        ))
    }

    /**
     * create receives only newStart, so an implementation must supply every other constructor
     * argument itself.
     */
    interface Factory {
        fun create(newStart: Boolean): SpeedometerViewModel
    }
}
