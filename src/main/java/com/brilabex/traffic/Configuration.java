/*
 * Holds the SDK's logging level and the foreground notification, which is wrapped in an
 * INotificationConfiguration binder stub so the collection service can fetch it through Binder.
 * Builder.notification creates the notification channel on Android O and later before building, so
 * the channel exists before anything is posted on it. DefaultBuilder gathers an optional title,
 * content, icon and intents, and builds with logging level Log.WARN.
 */
package com.brilabex.traffic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

/**
 * SDK configuration: the logging level and the notification shown while the service runs in the
 * foreground.
 */
public class Configuration
{
	private final int loggingLevel;
	private final INotificationConfiguration notificationConfiguration;

	Configuration(int loggingLevel, Notification notification)
	{
		this.loggingLevel = loggingLevel;
		// The notification is captured by an anonymous stub rather than kept in a field;
		// getNotification returns the same object on every call, and a caller in another process
		// gets a parcelled copy.
		this.notificationConfiguration = new INotificationConfiguration.Stub()
		{
			@Override
			public Notification getNotification()
			{
				return notification;
			}
		};
	}

	public int getLoggingLevel()
	{
		return loggingLevel;
	}

	public INotificationConfiguration getNotificationConfiguration()
	{
		return notificationConfiguration;
	}

	public static class Builder
	{
		/**
		 * The notification used when the app gives none.
		 */
		public static Notification getDefaultInLibNotification(Context context)
		{
			// The three null arguments mean there is no content intent and no action; the action
			// is skipped because actionIntent is null.
			return notification(context, context.getString(R.string.traffic_notification_title),
				context.getString(R.string.traffic_notification_content), R.drawable.ic_notification, null, null, null);
		}

		static Notification notification(Context context, String title, String content, int smallIcon,
		                                 PendingIntent contentIntent, String actionTitle, PendingIntent actionIntent)
		{
			// createNotificationChannel with an id that already exists does not add a second
			// channel, so calling it on every build is harmless. IMPORTANCE_LOW shows the
			// notification without sound.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.createNotificationChannel(new NotificationChannel(TrafficDataCollectionService.FCD_NOTIFICATION_CHANNEL,
					context.getString(R.string.traffic_notification_channel), NotificationManager.IMPORTANCE_LOW));
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TrafficDataCollectionService.FCD_NOTIFICATION_CHANNEL)
				.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(smallIcon)
				.setContentIntent(contentIntent);
			// An action is added only when its intent is set; actionTitle may still be null at
			// that point.
			if (actionIntent != null)
			{
				builder.addAction(0, actionTitle, actionIntent);
			}
			return builder.build();
		}
	}

	public static class DefaultBuilder extends Builder
	{
		private PendingIntent pendingIntent;
		private PendingIntent actionPendingIntent;
		private String notificationTitle;
		private String actionTitle;
		private String notificationContent;
		/**
		 * Only the icon has a default, the library icon; the title, content and both intents stay
		 * null unless they are set.
		 */
		private int notificationSmallIcon = R.drawable.ic_notification;

		public DefaultBuilder setPendingIntent(PendingIntent pendingIntent)
		{
			this.pendingIntent = pendingIntent;
			return this;
		}

		public DefaultBuilder setActionPendingIntent(PendingIntent actionPendingIntent)
		{
			this.actionPendingIntent = actionPendingIntent;
			return this;
		}

		public DefaultBuilder setNotificationTitle(String notificationTitle)
		{
			this.notificationTitle = notificationTitle;
			return this;
		}

		public DefaultBuilder setActionTitle(String actionTitle)
		{
			this.actionTitle = actionTitle;
			return this;
		}

		public DefaultBuilder setNotificationContent(String notificationContent)
		{
			this.notificationContent = notificationContent;
			return this;
		}

		public DefaultBuilder setNotificationSmallIcon(int notificationSmallIcon)
		{
			this.notificationSmallIcon = notificationSmallIcon;
			return this;
		}

		public Configuration build(Context context)
		{
			// The logging level is fixed at Log.WARN; DefaultBuilder has no setter for it.
			return new Configuration(Log.WARN, notification(context, notificationTitle, notificationContent,
				notificationSmallIcon, pendingIntent, actionTitle, actionPendingIntent));
		}
	}
}
