/*
 * Starts Crashlytics through Fabric at most once per process, skipping setup when Fabric is
 * already initialized, and tags reports with the Android ID when SettingsHelper returns a
 * non-empty one.
 */
package com.fenteno.hud.ui

import android.content.Context
import android.text.TextUtils
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import io.fabric.sdk.android.Fabric

fun initCrashlytics(context: Context) {
    if (Fabric.isInitialized()) {
        return
    }
    try {
        val crashlytics = CrashlyticsCore.Builder().build()
        val appContext = context.applicationContext
        Fabric.with(
            appContext,
            Crashlytics.Builder().core(crashlytics).build()
        )
        val androidId = SettingsHelper.getAndroidId(appContext)
        if (!TextUtils.isEmpty(androidId)) {
            Crashlytics.setUserIdentifier(androidId)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    } catch (err: UnsatisfiedLinkError) {
        err.printStackTrace()
    }

}
