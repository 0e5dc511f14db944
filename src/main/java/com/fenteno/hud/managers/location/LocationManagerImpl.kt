/*
 * Turns a GPS-enable request into a Single. The request stores a callback and asks the bound
 * activity to show its dialog. onActivityResult later completes that callback by checking the GPS
 * provider. bind must first receive an activity implementing LocationRequester, or the Single
 * fails with IllegalArgumentException. After one dialog has been shown, later non-forced requests
 * resolve to DENIED at once.
 */
package com.fenteno.hud.managers.location

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import java.lang.ref.WeakReference

class LocationManagerImpl constructor(private val context: Context) : ViewModel(),
  LocationManager {
  /**
   * Only one pending callback is held. Each new request replaces the previous one.
   */
  private var enableGpsCallback: EnableGpsCallback? = null
  private var activityWeakReference: WeakReference<Activity>? = null

  /**
   * Set once a dialog has been shown, and never reset in this class.
   */
  private var wasNoGPSDialogAlreadyShown = false

  override fun requestToEnableGps(forceDialog: Boolean): Single<LocationManager.EnableGpsResult> {
    return Single.create { emitter ->
      requestToEnableGps(forceDialog, object : EnableGpsCallback {
        override fun onResult(result: LocationManager.EnableGpsResult) {
          emitter.onSuccess(result)
        }
      })
    }
  }

  private fun requestToEnableGps(
    forceDialog: Boolean,
    callback: EnableGpsCallback
  ) {
    this.enableGpsCallback = callback
    val activity = activity
    if (activity is LocationManager.LocationRequester) {
      if (wasNoGPSDialogAlreadyShown && !forceDialog) {
        callback.onResult(LocationManager.EnableGpsResult.DENIED)
      } else {
        activity.onShowGpsDialog()
        wasNoGPSDialogAlreadyShown = true
      }
    } else {
      throw IllegalArgumentException("Your activity must implement " + LocationManager.LocationRequester::class.java.simpleName)
    }
  }

  override fun isGpsEnabled(): Boolean = (context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager).isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)

  private interface EnableGpsCallback {
    fun onResult(result: LocationManager.EnableGpsResult)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int) {
    val callback: EnableGpsCallback? = this.enableGpsCallback
    if (callback != null) {
      // Only codes 4321 and 5432 deliver a result. The callback is cleared for any code, so a
      // result carrying another code leaves the pending Single without a value.
      if (requestCode == 4321 || requestCode == 5432) {
        callback.onResult(if (isGpsEnabled()) LocationManager.EnableGpsResult.ENABLED else LocationManager.EnableGpsResult.DENIED)
      }
      this.enableGpsCallback = null
    }
  }

  fun bind(activity: Activity) {
    // Held weakly so this object does not keep the activity alive. Once the activity is collected,
    // requests fail as if no activity had been bound.
    activityWeakReference = WeakReference(activity)
  }

  private val activity: Activity?
    get() = activityWeakReference?.get()

}
