/*
 * Receives the notification PendingIntents. The companion builds intents whose data URI is a plain
 * marker string, and onCreate matches that string to either relaunch the app or call
 * TurnOffManager. Either way the activity finishes at once, so it never stays on screen.
 */
package com.fenteno.hud.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenteno.hud.turnoff.TurnOffManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class LinkActivity : AppCompatActivity() {

    @Inject
    lateinit var turnOffManager: TurnOffManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that turnOffManager is set before any lifecycle
        // code could reach it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Null or unknown data matches neither branch, so the activity only finishes.
        when (intent.dataString) {
            OPEN_APP_URL -> onOpenApp()
            TURN_OFF_URL -> onTurnOff()
        }

        finish()
    }

    private fun onTurnOff() {
        turnOffManager.turnOff()
    }

    private fun onOpenApp() {
        // If no launch intent exists for this package, the result is null and nothing starts.
        // NEW_TASK together with CLEAR_TASK replaces any existing task of the app with a fresh
        // one.
        packageManager.getLaunchIntentForPackage("com.hud.speedometer")
            ?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)) }
            ?.let(this::startActivity)
    }

    companion object {

        private const val OPEN_APP_URL = "open_app"

        private const val TURN_OFF_URL = "turn_off"

        fun createOpenAppIntent(context: Context): Intent {
            return Intent(context, LinkActivity::class.java).apply {
                // Uri.parse of a string with no scheme gives a relative URI whose string form is
                // the same text, which is what dataString is matched against.
                data = Uri.parse(OPEN_APP_URL)
            }
        }


        fun createTurnOffIntent(context: Context): Intent {
            return Intent(context, LinkActivity::class.java).apply {
                data = Uri.parse(TURN_OFF_URL)
            }
        }
    }
}
