/*
 * Hosts the app's drawer, toolbar and navigation graph, and binds SpeedometerViewModel to the
 * layout through data binding. onCreate subscribes to the view model's LiveData events and turns
 * each one into a navigation action, snackbar, drawer action or activity recreation. As the
 * location requester it either asks Google Play services to resolve the location settings or falls
 * back to a dialog that opens the system settings. As the permissions requester it asks the system
 * for permissions. Activity and permission results are passed back to the location and permissions
 * managers, and the turn-off manager's stream ends the activity.
 */
package com.fenteno.hud

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.hud.speedometer.R
import com.fenteno.hud.analytics.Analytics
import com.fenteno.hud.databinding.DrawerLayoutBinding
import com.fenteno.hud.di.ViewModelFactory
import com.fenteno.hud.fcd.FcdLibraryWrapper
import com.fenteno.hud.lifecycle.SpeedometerLifecycleOwner
import com.fenteno.hud.managers.location.LocationManager
import com.fenteno.hud.permissions.PermissionsManager
import com.fenteno.hud.turnoff.TurnOffManager
import com.fenteno.hud.ui.EnableGpsSnackBarComponent
import com.fenteno.hud.ui.PermissionDeniedSnackBarComponent
import com.fenteno.hud.ui.PermissionSnackBarHelper
import com.fenteno.hud.ui.SnackbarHelper
import com.fenteno.hud.ui.navigateSafely
import com.fenteno.hud.ui.openGooglePlay
import com.fenteno.hud.utils.rx.plusAssign
import com.fenteno.hud.ui.shareApp
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Main activity
 */
class SpeedometerActivity : AppCompatActivity(), HasSupportFragmentInjector, LocationManager.LocationRequester,
    PermissionsManager.PermissionsRequester {

    /**
     * Returned from supportFragmentInjector so that Dagger can inject the fragments this activity
     * hosts.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var fcdLibraryWrapper: FcdLibraryWrapper

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var speedometerLifecycleOwner: SpeedometerLifecycleOwner

    @Inject
    lateinit var speedometerViewModelFactory: SpeedometerViewModel.Factory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var turnOffManager: TurnOffManager

    /**
     * Assigned in onCreate through a one-off factory. Reading it before onCreate throws, because
     * it is lateinit.
     */
    private lateinit var viewModel: SpeedometerViewModel

    /**
     * Built in onCreate and used again in onSupportNavigateUp, so both treat the same destinations
     * as top level.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Holds the turn-off subscription so that onDestroy can dispose it and finish() is not called
     * after the activity is gone.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Wraps a high-accuracy LocationRequest in a settings request with setAlwaysShow(true) and
     * asks the settings client to check it. If the check fails with a resolvable status, the
     * system resolution dialog starts, and its result comes back through onActivityResult to
     * locationManager.
     */
    private fun createGoogleApiLocationRequest() {
        LocationRequest.create().apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY }
            .let {
                LocationSettingsRequest.Builder()
                    .apply { setAlwaysShow(true) }
                    .apply { addLocationRequest(it) }
            }
            .let {
                LocationServices.getSettingsClient(this).checkLocationSettings(it.build())
            }.addOnCompleteListener(this, object : OnCompleteListener<LocationSettingsResponse> {
                override fun onComplete(task: Task<LocationSettingsResponse>) {
                    try {
                        // getResult rethrows a failed check as ApiException. A successful check
                        // needs no further action here.
                        task.getResult(ApiException::class.java)
                    } catch (exception: ApiException) {
                        // Any status other than RESOLUTION_REQUIRED is dropped without a message
                        // to the user.
                        if (exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                            try {
                                // The cast is guarded: a ClassCastException or a failure to send
                                // the intent is only logged.
                                val resolvable = exception as ResolvableApiException
                                resolvable.startResolutionForResult(this@SpeedometerActivity, 4321)
                            } catch (e: IntentSender.SendIntentException) {
                                Timber.e(e)
                            } catch (e: ClassCastException) {
                                Timber.e(e)
                            }
                        }
                    }
                }
            })
    }

    /**
     *  Returns true if Google Play services report [ConnectionResult.SUCCESS] for this device
     */
    private fun isGooglePlayServicesAvailable() = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    /**
     * Used when Play services are missing. The positive button opens the system location settings,
     * and Cancel just closes the dialog.
     */
    private fun showNoGoogleApiDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.enable_gps_dialog_title)
            .setMessage(R.string.location_dialog_enable_gps_location)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.fragment_settings, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The result of the settings screen also returns through onActivityResult and
                    // is passed on to locationManager.
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0x1538)
                }
            }).show()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, so locationManager must filter by
        // code itself.
        locationManager.onActivityResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so the injected fields are already set when
        // fragments restored by super.onCreate need them.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        // Any emission from the turn-off manager ends the activity.
        compositeDisposable += turnOffManager.getObservable().subscribe {
            finish()
        }

        // The provider keeps the view model across recreation, so create runs only when none
        // exists yet. The flag passed is true only on a fresh start, when savedInstanceState is
        // null.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                speedometerViewModelFactory.create(savedInstanceState == null) as T
        }).get(SpeedometerViewModel::class.java)
            .apply { setTheme(theme) }

        // Inflates the drawer layout through data binding and gives it the view model, so the
        // layout's bindings read state from it.
        val binding = DataBindingUtil.setContentView<DrawerLayoutBinding>(this, R.layout.activity_speedometer)
            .apply { setViewModel(this@SpeedometerActivity.viewModel) }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)

        // homeFragment is the only top-level destination, so it shows the drawer toggle and every
        // other screen shows an up arrow. The fallback listener returns false, which lets
        // onSupportNavigateUp fall back to super.
        appBarConfiguration = setOf(
            R.id.homeFragment
        ).let {
            AppBarConfiguration.Builder(it)
        }.let {
            it.setDrawerLayout(drawerLayout)
        }.let {
            it.setFallbackOnNavigateUpListener { false }
        }.build()

        val navController = findNavController(R.id.nav_host_fragment)
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Each destination change is logged for analytics and its id is passed to the view model.
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

                Analytics.logScreen(this@SpeedometerActivity, getAnalyticsDestinationName(destination))

                viewModel.onDestinationChanged(destination.id)
            }

        })

        // The view model asks for recreation through this event. Because the view model is
        // retained, the factory is not called again.
        viewModel.recreate.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                recreate()
            }
        })

        viewModel.enableGpsSnackbar.observe(this, EnableGpsSnackBarObserver(binding))

        // Shows the denied-permission snackbar on the root view. permissionsManager is passed
        // along so the snackbar's action can work with it.
        viewModel.permissionDeniedSnackBar.observe(this, object : Observer<PermissionDeniedSnackBarComponent> {
            override fun onChanged(snackBar: PermissionDeniedSnackBarComponent) {
                PermissionSnackBarHelper.showPermissionDeniedSnackBar(
                        binding.root,
                        permissionsManager,
                        snackBar)
            }
        })

        viewModel.openSettings.observe(this, SettingsNavObserver(navController))

        viewModel.navigateUp.observe(this, NavigateBackObserver(navController))

        // After opening the store page or the share flow, the drawer is closed so it is not left
        // open on return.
        viewModel.rateApp.observe(this, object : Observer<Any> {
            override fun onChanged(any: Any?) {
                this@SpeedometerActivity.openGooglePlay()
                drawerLayout.closeDrawers()
            }
        })

        viewModel.shareApp.observe(this, object : Observer<Any> {
            override fun onChanged(any: Any?) {
                this@SpeedometerActivity.shareApp()
                drawerLayout.closeDrawers()
            }
        })

        viewModel.openAbout.observe(this, AboutNavObserver(navController))

        viewModel.permissionDialog.observe(this, PermissionDialogObserver(navController))
    }

    /**
     * The observer classes keep only the NavController or binding they need and hold no reference
     * to the activity.
     */
    private class NavigateBackObserver(private val controller: NavController) : Observer<Any> {
        override fun onChanged(any: Any?) {
            controller.navigateUp()
        }
    }

    private class SettingsNavObserver(private val controller: NavController) : Observer<Any?> {
        override fun onChanged(any: Any?) {
            controller.navigateSafely(R.id.action_homeFragment_to_settingsFragment)
        }
    }

    /**
     * Opens the permission dialog destination by its id rather than through an action.
     */
    private class PermissionDialogObserver(private val controller: NavController) : Observer<Any> {
        override fun onChanged(any: Any?) {
            controller.navigateSafely(R.id.permissionDialog)
        }

    }

    private class AboutNavObserver(private val controller: NavController) : Observer<Any?> {
        override fun onChanged(any: Any?) {
            controller.navigateSafely(R.id.action_homeFragment_to_aboutFragment)
        }
    }

    private class EnableGpsSnackBarObserver(private val binding: DrawerLayoutBinding) : Observer<EnableGpsSnackBarComponent> {
        override fun onChanged(snackBar: EnableGpsSnackBarComponent) {
            SnackbarHelper.showRetrySnackBar(binding.root, snackBar)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing separates a real exit (true) from a configuration-change destroy (false), so
        // the lifecycle owner can tell them apart.
        speedometerLifecycleOwner.onActivityDestroyed(isFinishing)
        compositeDisposable.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not forwarded, so permissionsManager handles each result the same
        // way, whichever request produced it.
        permissionsManager.onRequestPermissionsResult( permissions,grantResults)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // At homeFragment, navigateUp with a drawer-backed configuration opens the drawer.
        // Otherwise it pops the back stack, and if the controller cannot handle it, the default up
        // handling runs.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }


    /**
     * Called by locationManager when GPS must be enabled. The Play services check decides between
     * the in-app resolution dialog and the settings-screen dialog.
     */
    override fun onShowGpsDialog() {
        if (isGooglePlayServicesAvailable()) {
            createGoogleApiLocationRequest()
        } else {
            showNoGoogleApiDialog()
        }
    }

    override fun requestPermissions(permissions: Array<String>) {
        // Always uses the same request code, and the results arrive in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 0x309)
    }

    /**
     * Gives known destinations a fixed screen name for analytics. Any other destination is logged
     * by its toString() text, so adding a screen without a branch here changes how it appears in
     * analytics.
     */
    private fun getAnalyticsDestinationName(destination: NavDestination): String {

        return when (destination.id) {
            R.id.homeFragment -> "HomeFragment"
            R.id.hudFragment -> "HudFragment"
            R.id.aboutFragment -> "AboutFragment"
            R.id.settingsFragment -> "SettingsFragment"
            R.id.cockpitFragment -> "CockpitFragment"
            R.id.calibrationDialog -> "CalibrationDialog"
            R.id.triplogFragment -> "TriplogFragment"
            R.id.permissionDialog -> "PermissionDialog"
            else -> destination.toString()
        }
    }


}
