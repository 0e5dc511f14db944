package com.brilabex.traffic;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.brilabex.traffic.utils.Analytics;
import com.brilabex.traffic.utils.Logger;
import com.brilabex.traffic.utils.job.JobHeartbeat;
import com.brilabex.traffic.utils.permission.PermissionCheckWorker;

import java.lang.ref.WeakReference;

/**
 * Base class of FcdTracking providing. Contains basic life cycle logic independent of API.
 */
class SDKBase implements DefaultLifecycleObserver
{
	private final Configuration config;
	private final Analytics analytics;
	/**
	 * Held weakly, so getApplication() can return null, and every caller checks for that.
	 */
	private final WeakReference<Application> applicationWeakReference;
	/**
	 * service and serviceBound are set only by serviceConnection, and always together.
	 */
	private ITrafficDataService service;
	private boolean serviceBound;

	SDKBase(Application application, Configuration configuration)
	{
		config = configuration;
		analytics = new Analytics(application);
		applicationWeakReference = new WeakReference<>(application);

		// Runs from the constructor, so config and analytics must be assigned before this call.
		initializeInternal(application);
	}

	/**
	 * Binds service
	 *
	 * @param context context from application
	 * @param conn    listener of service life cycle
	 * @return whether the bind request was accepted
	 */
	private boolean bind(Application context, ServiceConnection conn)
	{
		Intent serviceIntent = new Intent(context, TrafficDataCollectionService.class);

		// The flag lets the service's process importance follow the client's visible activities.
		return context.bindService(serviceIntent, conn, Context.BIND_ADJUST_WITH_ACTIVITY);
	}

	/**
	 * Binds to service
	 */
	private void bindToService()
	{
		final Application context = getApplication();
		// serviceBound turns true only once onServiceConnected arrives, so a repeat call made
		// before that binds again.
		if (context != null && !serviceBound)
		{
			bind(context, serviceConnection);
		}
		else
		{
			Logger.warn("Oops, service already bounded or context is null");
		}
	}

	/**
	 * Registers JobHeartbeat to Work Manager.
	 *
	 * @param context   context from application
	 */
	private void registerHeartbeatTask(Application context)
	{
		PeriodicWorkRequest request = JobHeartbeat.createJob();
		// KEEP leaves an already enqueued "JobHeartbeat" and its schedule untouched when the SDK
		// is initialized again.
		WorkManager.getInstance(context).enqueueUniquePeriodicWork(JobHeartbeat.JOB_HEARTBEAT_TAG, ExistingPeriodicWorkPolicy.KEEP, request);
	}

	private void stopForeground()
	{
		// When serviceBound is true, service is non-null, because both are set in the same
		// callback.
		if (serviceBound)
		{
			try
			{
				service.stopForeground();
			}
			catch (RemoteException e)
			{
				Logger.warn("Service failed", e);
			}
		}
	}

	/**
	 * Unbinds service
	 *
	 * @param context context from application
	 * @param conn    listener of service life cycle
	 */
	private void unbind(Application context, ServiceConnection conn)
	{
		context.unbindService(conn);
	}

	private void unbindFromService()
	{
		final Application context = getApplication();
		if (context != null && serviceBound)
		{
			unbind(context, serviceConnection);
			// Cleared here because Android does not call onServiceDisconnected for the client's
			// own unbind.
			serviceBound = false;
		}
		else
		{
			Logger.warn("Oops, service not bounded or context is null");
		}
	}

	private void unregisterHeartbeatTask(Application context)
	{
		// Cancel heartbeat job, and the permission re-check jobs, which would start the service again
		WorkManager.getInstance(context).cancelUniqueWork(JobHeartbeat.JOB_HEARTBEAT_TAG);
		WorkManager.getInstance(context).cancelUniqueWork(PermissionCheckWorker.FINE_LOCATION_PERMISSION_TASK_TAG);
		WorkManager.getInstance(context).cancelUniqueWork(PermissionCheckWorker.COARSE_LOCATION_PERMISSION_TASK_TAG);
	}

	/**
	 * Helper method for getting weak instance of application
	 *
	 * @return application context
	 */
	protected Application getApplication()
	{
		return applicationWeakReference.get();
	}

	/**
	 * Initialize FcdTracking internally.
	 *
	 * @param application application instance
	 */
	void initializeInternal(Application application)
	{
		// Without a configuration, the current logger is kept.
		if (config != null)
		{
			Logger.set(new Logger.LogcatLogger(config.getLoggingLevel()));
		}

		// Start Tracking
		startFromApplication(application);
		// Register heartbeat for some job
		registerHeartbeatTask(application);

		// Start Feedback
		analytics.startAnalyticTask();
	}

	@Override
	public void onCreate(LifecycleOwner owner)
	{
		// Runs when the process lifecycle is created, so binding happens once per process start.
		bindToService();
	}

	@Override
	public void onDestroy(LifecycleOwner owner)
	{
		// Process destruction stops the whole SDK through the static entry point.
		TrafficDataSDK.stop();
	}

	@Override
	public void onPause(LifecycleOwner owner)
	{
		if (service == null)
		{
			return;
		}
		try
		{
			if (serviceBound)
			{
				// A null configuration makes the service use its default notification and then
				// cancel it.
				service.startForeground(config == null ? null : config.getNotificationConfiguration());
			}
		}
		catch (RemoteException e)
		{
			Logger.warn("Service failed", e);
		}
	}

	@Override
	public void onResume(LifecycleOwner owner)
	{
		// Back in the foreground, the service is demoted and location returns to the passive
		// provider.
		stopForeground();
	}

	/**
	 * Starts FcdTracking provider from application
	 *
	 * @param context context from application
	 */
	void startFromApplication(Application context)
	{
		final Intent intent = new Intent(context, TrafficDataCollectionService.class);

		//put default notification
		if (config != null)
		{
			try
			{
				intent.putExtra(TrafficDataCollectionService.INTENT_NOTIFICATION, config.getNotificationConfiguration().getNotification());
			}
			catch (RemoteException e)
			{
				Logger.warn("Put default notification failed", e);
			}
		}

		// From Android O, a service started from the background must use startForegroundService
		// and call startForeground soon after; onStartCommand does that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			context.startForegroundService(intent);
		}
		else
		{
			context.startService(intent);
		}
	}

	/**
	 * Stop library and collection data.
	 */
	void stopInternal(Application application)
	{
		//stop service
		boolean result = application.stopService(new Intent(application, TrafficDataCollectionService.class));
		if (!result)
		{
			Logger.warn("Service not stopped");
		}

		// Unregister heartbeat job
		unregisterHeartbeatTask(application);

		// Stop Feedback
		analytics.stopAnalyticTask();

		// Must run before unbindFromService, which clears serviceBound, or nothing would be sent
		// to the service.
		stopForeground();
		unbindFromService();
	}

	private final ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			SDKBase.this.service = ITrafficDataService.Stub.asInterface(service);
			SDKBase.this.serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			SDKBase.this.service = null;
			SDKBase.this.serviceBound = false;
		}
	};
}
