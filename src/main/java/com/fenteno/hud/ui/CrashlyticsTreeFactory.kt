package com.fenteno.hud.ui

import m.a.a

// Provides the tree that forwards warnings and errors to Crashlytics.
object CrashlyticsTreeFactory {
    /**
     * Every call builds a new CrashlyticsTree instance.
     */
    fun createCrashlyticsTree(): a.c {
        return CrashlyticsTree()
    }
}
