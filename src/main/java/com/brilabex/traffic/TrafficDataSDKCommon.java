package com.brilabex.traffic;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

class TrafficDataSDKCommon
{
	protected static FcdTracking fcdInstance;

	public static void initialize(Application application, Configuration configuration)
	{
		// Only one instance may exist; initialize works again only after stop() has cleared it.
		if (fcdInstance != null)
		{
			throw new IllegalStateException("Traffic Data SDK is already initialized. Maybe you try initialize it manually without disabling providing.");
		}
		fcdInstance = new FcdTracking(application, configuration);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(fcdInstance);
	}

	public static void stop()
	{
		if (fcdInstance == null)
		{
			return;
		}
		final Application context = fcdInstance.getApplication();
		// If the application was collected, nothing is stopped and fcdInstance stays set, so a
		// later initialize throws.
		if (context == null)
		{
			return;
		}
		ProcessLifecycleOwner.get().getLifecycle().removeObserver(fcdInstance);
		fcdInstance.stopInternal(context);
		fcdInstance = null;
	}
}
