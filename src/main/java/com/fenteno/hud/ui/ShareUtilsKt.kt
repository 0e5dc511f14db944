/*
 * Points the user to the app's store listing: shareApp sends the app name and the web listing URL
 * through a plain-text share chooser, and openGooglePlay opens the market URI for this package.
 */
package com.fenteno.hud.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.hud.speedometer.R

fun Context.shareApp(
    @StringRes shareAppResTitle: Int = R.string.share_app,
    @StringRes unableToShareResTitle: Int = R.string.unable_to_share
) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + getGooglePlayUrl())
    val chooser = Intent.createChooser(intent, getString(shareAppResTitle))
    // The check is made on the plain intent, not the chooser; when no app handles text/plain, a
    // short toast with unableToShareResTitle is shown instead.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(chooser)
    } else {
        Toast.makeText(this, unableToShareResTitle, Toast.LENGTH_SHORT).show()
    }
}

fun Context.openGooglePlay() {
    val packageName = getPackageName()
    val intent = createMarketIntent(this, packageName)
    // NEW_TASK lets the receiver be any Context, since starting an activity from outside an
    // Activity requires it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.getGooglePlayUrl(): String {
    return "https://play.google.com/store/apps/details?id=" + packageName
}


private fun createMarketIntent(context: Context, packageName: String): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("market://details?id=$packageName")
    return intent
}
