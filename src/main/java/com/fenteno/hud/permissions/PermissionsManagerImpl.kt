/*
 * Runs runtime permission requests through a bound Activity and reports each result as a Single.
 * bind must be called first. requestPermissions then stores one pending callback and asks the
 * Activity, which must implement PermissionsRequester, to request the permissions. The outcome
 * arrives through onRequestPermissionsResult, which clears the pending callback and then notifies
 * it. Only one request may be pending at a time.
 */
package com.fenteno.hud.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import com.fenteno.hud.permissions.PermissionsManager.PermissionResult
import com.fenteno.hud.permissions.PermissionsManager.PermissionsRequester
import io.reactivex.Single
import java.lang.ref.WeakReference
import timber.log.Timber

class PermissionsManagerImpl(
    private val permissionsChecker: PermissionsCheckerImpl
) : ViewModel(), PermissionsManager {

    /**
     * Held weakly so this ViewModel, which may outlive the Activity, does not keep it alive; once
     * the Activity is collected, activity reads null.
     */
    private var activityWeakReference: WeakReference<Activity>? = null

    @Volatile
    private var permissionsCallback: PermissionsCallback? = null

    private val activity: Activity?
        get() = activityWeakReference?.get()

    override fun hasPermissionGranted(permission: String) = permissionsChecker.hasPermissionGranted(permission)

    override fun shouldShowRationaleForPermission(permission: String): Boolean {
        // Returns false when no Activity is bound or the bound one has been collected.
        activity?.let {
            return ActivityCompat.shouldShowRequestPermissionRationale(it, permission)
        }
        return false
    }

    override fun requestPermission(
        permission: String
    ): Single<PermissionResult> {
        // The request is made at each subscription, and an exception thrown by requestPermissions
        // inside create is delivered as onError. With a single permission only one of the two
        // lists is non-empty, so onSuccess runs once.
        return Single
            .create<PermissionResult> { emitter ->
                requestPermissions(arrayOf(permission), object : PermissionsCallback {

                    override fun onPermissionsDenied(deniedPermissions: List<String>) {
                        emitter.onSuccess(
                            PermissionResult.PermissionDenied(
                                deniedPermissions[0]
                            )
                        )
                    }

                    override fun onPermissionsGranted(grantedPermissions: List<String>) {
                        emitter.onSuccess(
                            PermissionResult.PermissionGranted(
                                grantedPermissions[0]
                            )
                        )
                    }
                })
            }
    }

    @Synchronized
    private fun requestPermissions(permissions: Array<String>, callback: PermissionsCallback) {
        val activity = activity
        // A null Activity also fails this check, so a call made before bind throws.
        if (activity is PermissionsRequester) {
            if (permissionsCallback == null) {
                permissionsCallback = callback
                activity.requestPermissions(permissions)
            } else {
                Timber.d(
                    "Request denied, because one already exists.Use method requestPermissions() to " +
                            "check the multiple permission at single request"
                )
                // A second request made while one is pending is answered at once as denied for all
                // its permissions, and the pending request is left untouched.
                callback.onPermissionsDenied(permissions.toList())
            }
        } else {
            throw IllegalArgumentException(
                "Your activity must implements " +
                        "PermissionsRequester interface!"
            )
        }
    }

    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        synchronized(this) {
            val grantedPermissions: ArrayList<String> = arrayListOf()
            val deniedPermissions: ArrayList<String> = arrayListOf()
            // grantResults is read in parallel with permissions, index by index.
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i])
                    permissionsChecker.emitGrantedPermission(permissions[i])
                } else {
                    deniedPermissions.add(permissions[i])
                }
            }
            // If permissions is empty, the pending callback is still cleared, but neither of its
            // methods is called.
            permissionsCallback?.let {
                // Cleared before notifying, so a request made from the result handler is accepted.
                permissionsCallback = null
                if (grantedPermissions.isNotEmpty())
                    it.onPermissionsGranted(grantedPermissions)
                if (deniedPermissions.isNotEmpty())
                    it.onPermissionsDenied(deniedPermissions)
            }
        }
    }

    fun bind(activity: AppCompatActivity) {
        this.activityWeakReference = WeakReference(activity)
    }
}
