package com.brilabex.traffic.utils;

import android.util.Log;

/**
 * The SDK's logger. The static calls go to the logger last given to set.
 */
public abstract class Logger
{
	private static volatile Logger logger = new LogcatLogger(Log.WARN);

	public static void set(Logger newLogger)
	{
		logger = newLogger;
	}

	public static void info(String message)
	{
		logger.log(Log.INFO, message, null);
	}

	public static void warn(String message)
	{
		logger.log(Log.WARN, message, null);
	}

	public static void warn(String message, Throwable throwable)
	{
		logger.log(Log.WARN, message, throwable);
	}

	public static void error(String message)
	{
		logger.log(Log.ERROR, message, null);
	}

	public static void error(String message, Throwable throwable)
	{
		logger.log(Log.ERROR, message, throwable);
	}

	protected abstract void log(int priority, String message, Throwable throwable);

	/**
	 * Writes to logcat the messages at the given level (a Log priority) or above.
	 */
	public static class LogcatLogger extends Logger
	{
		private final int level;

		public LogcatLogger(int level)
		{
			this.level = level;
		}

		@Override
		protected void log(int priority, String message, Throwable throwable)
		{
			if (priority >= level)
			{
				Log.println(priority, "TrafficDataSDK", throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
			}
		}
	}
}
