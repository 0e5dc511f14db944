/*
 * Builds the SDK's notification Configuration. It holds two one-shot activity PendingIntents aimed
 * at LinkActivity, one that opens the app and one for the turn-off action. The title, action
 * label, text and small icon come from app resources.
 */
package com.fenteno.hud.fcd

import android.app.PendingIntent
import android.content.Context
import com.hud.speedometer.R
import com.fenteno.hud.link.LinkActivity
import com.brilabex.traffic.Configuration

class TrafficConfigurationProvider(private val context: Context) {

    /**
     * Both PendingIntents use request code 0 and differ only in their data URI.
     * Intent.filterEquals compares the data URI, so they stay two separate PendingIntents, and
     * FLAG_ONE_SHOT lets each fire only once.
     */
    fun createConfiguration(): Configuration {
        return Configuration.DefaultBuilder()
            .setPendingIntent(
                PendingIntent.getActivity(
                    context, 0,
                    LinkActivity.createOpenAppIntent(context),
                    PendingIntent.FLAG_ONE_SHOT
                )
            )
            .setActionPendingIntent(
                PendingIntent.getActivity(
                    context,
                    0, LinkActivity.createTurnOffIntent(context),
                    PendingIntent.FLAG_ONE_SHOT
                )
            )
            .setNotificationTitle(context.getString(R.string.app_name))
            .setActionTitle(context.getString(R.string.turn_off))
            .setNotificationContent(context.getString(R.string.running_tap_to_open))
            .setNotificationSmallIcon(R.drawable.ic_notification)
            .build(context)
    }
}
