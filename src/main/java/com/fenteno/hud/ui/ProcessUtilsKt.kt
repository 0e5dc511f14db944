/*
 * Returns true only when the name of this process, found by pid among the running app processes,
 * equals the package name; a missing manager or no matching process gives false.
 */
package com.fenteno.hud.ui

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

fun Application.isMainAppProcess(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val p = manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid()}
    return packageName == p?.processName
}
