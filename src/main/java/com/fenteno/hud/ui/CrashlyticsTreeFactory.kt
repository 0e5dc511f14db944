package com.fenteno.hud.ui

import timber.log.Timber

// Provides the tree that forwards warnings and errors to Crashlytics.
object CrashlyticsTreeFactory {
    /**
     * Every call builds a new CrashlyticsTree instance.
     */
    fun createCrashlyticsTree(): Timber.Tree {
        return CrashlyticsTree()
    }
}
