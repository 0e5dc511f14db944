package com.fenteno.hud.ui

import android.util.Log
import m.a.a

class CrashlyticsTree : a.b() {
    override fun a(priority: Int, tag: String?, message: String?, t: Throwable?) {
        // Entries below Log.WARN are dropped; the throwable is passed on only when present.
        if (priority >= Log.WARN) {
            com.crashlytics.android.a.a(priority, tag, message)
            if (t != null) {
                com.crashlytics.android.a.a(t)
            }
        }
    }
}
