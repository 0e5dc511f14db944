/*
 * Checks permissions against the context at call time. It relays newly granted permissions into a
 * PublishSubject, which delivers only to observers subscribed at that moment and replays nothing.
 */
package com.fenteno.hud.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.subjects.PublishSubject

class PermissionsCheckerImpl(private val context: Context) :
    PermissionsChecker {

    private val permissionSubject: PublishSubject<String> = PublishSubject.create()

    fun emitGrantedPermission(permission: String) {
        permissionSubject.onNext(permission)
    }

    override fun hasPermissionGranted(permission: String) = ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
