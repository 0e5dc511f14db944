package com.brilabex.traffic;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brilabex.traffic.location.AndroidLocationSource;
import com.brilabex.traffic.location.LocationSource;
import com.brilabex.traffic.utils.Utils;
import com.brilabex.traffic.utils.permission.PermissionCheckWorker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

/**
 * Collects traffic, signal and beacon data.
 * <p>
 * Service is started from {@link TrafficDataSDK} on application level. <br/> Service is built as "aidl bound" service. <br/>
 * Traffic Service provide functionality internally in SDK.
 */
public class TrafficDataCollectionService extends Service implements CollectorService
{
	/**
	 * Key of the Notification parcel put by SDKBase.startFromApplication and read in
	 * onStartCommand.
	 */
	protected static final String INTENT_NOTIFICATION = "notif";
	public static final String FCD_NOTIFICATION_CHANNEL = "fcd_channel";
	/**
	 * The same id is used by startForeground and cancel, so cancel removes the foreground
	 * notification.
	 */
	public static final int NOTIFICATION_ID = 31319;

	/**
	 * 5 minutes = 300 s, the re-check period for missing location permissions; ONE_MINUTE_IN_SEC
	 * is 60 s.
	 */
	private static final long FIVE_MINUTES_IN_SEC = TimeUnit.MINUTES.toSeconds(5);
	private static final long ONE_MINUTE_IN_SEC = TimeUnit.MINUTES.toSeconds(1);

	private final ITrafficDataService.Stub mBinder = new ITrafficDataService.Stub()
	{
		/**
		 * Returns PID of service
		 *
		 * @return PID of service
		 */
		@Override
		public int getPid()
		{
			return android.os.Process.myPid();
		}

		@Override
		public boolean isForeground()
		{
			return mForeground.getValue();
		}

		@Override
		public int registerServiceCallback(final ITrafficDataServiceCallback callback)
		{
			// The callback's hash code is the key returned to the client for
			// unregisterServiceCallback.
			final int hashCode = callback.hashCode();
			mSubscribers.put(
				hashCode,
				mMissingPermissions.subscribe(callback::onPermissionNotGranted, Throwable::printStackTrace)
			);
			return hashCode;
		}

		@Override
		public void startForeground(final INotificationConfiguration notification) throws RemoteException
		{
			TrafficDataCollectionService.this.startForeground(notification);
		}

		@Override
		public void stopForeground()
		{
			TrafficDataCollectionService.this.stopForeground();
		}

		@Override
		public void unregisterServiceCallback(final int hashCode)
		{
			final Disposable subscriber = mSubscribers.get(hashCode);
			if (subscriber != null)
			{
				mSubscribers.remove(hashCode);
				subscriber.dispose();
			}
		}
	};

	private final TrafficDataSDKCollectionController mCollectionController = new TrafficDataSDKCollectionControllerImpl();
	private final SparseArray<Disposable> mSubscribers = new SparseArray<>();
	/**
	 * A BehaviorSubject replays the latest missing permission to each newly registered callback.
	 */
	private final Subject<String> mMissingPermissions = BehaviorSubject.create();
	/**
	 * Starts at false and always holds the latest foreground state for isForeground().
	 */
	private final BehaviorSubject<Boolean> mForeground = BehaviorSubject.createDefault(false);

	private Notification notification;
	private LocationSource location;
	private Utils.Geometry mGeometry;

	@Override
	protected void attachBaseContext(final Context newBase)
	{
		super.attachBaseContext(newBase);
		// Created here so the location source exists before onCreate and onStartCommand use it.
		location = new AndroidLocationSource((LocationManager)newBase.getSystemService(Context.LOCATION_SERVICE));
	}

	@Override
	public String getCountryCode(final Location location)
	{
		// mGeometry stays null until the asynchronous load finishes, and for good if it fails; an
		// empty result falls back to the geocoder.
		final String countryCode = Utils.Location.getCountryCode(mGeometry, location);
		if (!TextUtils.isEmpty(countryCode))
		{
			return countryCode;
		}
		else
		{
			return Utils.Location.getCountryCodeUsingGeocoder(this, location);
		}
	}

	@Override
	public boolean hasPermissionGranted(final String permission)
	{
		return Utils.Permissions.isPermissionGranted(this, permission);
	}

	@Override
	public Observable<Boolean> isForeground()
	{
		return mForeground;
	}

	@Override
	public IBinder onBind(final Intent intent)
	{
		return mBinder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// 4326 is the WGS 84 spatial reference id
		Utils.Geometry.obtainAsync(getAssets(), 4326, new Utils.Geometry.OnGeometryReadyListener()
		{
			@Override
			public void onGeometryReady(final Utils.Geometry geometry)
			{
				mGeometry = geometry;
			}

			@Override
			public void onGeometryFailed()
			{
				// ignore
			}
		});
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		mCollectionController.stopCollecting();
		mMissingPermissions.onComplete();
	}

	@Override
	public void onRebind(final Intent intent)
	{
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId)
	{
		if (intent != null)
		{
			// An intent without the extra resets this to null, and the default below then applies.
			notification = intent.getParcelableExtra(INTENT_NOTIFICATION);
		}

		if (notification == null)
		{
			notification = Configuration.Builder.getDefaultInLibNotification(this);
		}

		// Started via startForegroundService on O and later, so startForeground must be called; it
		// is then dropped at once so the app stays in background mode until onPause promotes it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			startForeground();
			stopForeground();
		}

		// Repeated start commands do not duplicate collectors, because startCollecting skips
		// each collector whose sender is already subscribed.
		mCollectionController.startCollecting(getApplicationContext(), this, location);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(final Intent intent)
	{
		for (int i = 0; i < mSubscribers.size(); i++)
		{
			mSubscribers.valueAt(i).dispose();
		}
		mSubscribers.clear();
		// Returning true makes Android call onRebind on the next bind instead of onBind.
		return true;
	}

	@Override
	public void permissionNotGranted(final String permission)
	{
		// Emitting permission to opened callbacks
		mMissingPermissions.onNext(permission);
		// Only the location permissions schedule periodic re-checks; any other permission is only
		// emitted.
		switch (permission)
		{
			case Manifest.permission.ACCESS_FINE_LOCATION:
				// Check google PlayServices
				if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
				{
					// If permissions was not granted, re-check periodically.
					PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PermissionCheckWorker.class, FIVE_MINUTES_IN_SEC, TimeUnit.SECONDS)
						.setInitialDelay(ONE_MINUTE_IN_SEC, TimeUnit.SECONDS)
						.addTag(PermissionCheckWorker.FINE_LOCATION_PERMISSION_TASK_TAG)
						.build();
					// REPLACE restarts the 300 s schedule each time the permission is reported
					// missing.
					WorkManager.getInstance(getApplication()).enqueueUniquePeriodicWork(PermissionCheckWorker.FINE_LOCATION_PERMISSION_TASK_TAG, ExistingPeriodicWorkPolicy.REPLACE, request);
				}
				break;
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				// Check google PlayServices
				if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
				{
					// If permissions was not granted, re-check periodically.
					PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PermissionCheckWorker.class, FIVE_MINUTES_IN_SEC, TimeUnit.SECONDS)
						.setInitialDelay(ONE_MINUTE_IN_SEC, TimeUnit.SECONDS)
						.addTag(PermissionCheckWorker.COARSE_LOCATION_PERMISSION_TASK_TAG)
						.build();
					WorkManager.getInstance(getApplication()).enqueueUniquePeriodicWork(PermissionCheckWorker.COARSE_LOCATION_PERMISSION_TASK_TAG, ExistingPeriodicWorkPolicy.REPLACE, request);
				}
				break;
		}
	}

	private void startForeground(final INotificationConfiguration notification) throws RemoteException
	{
		//use default notification if client doesn't specify one
		this.notification = notification != null ? notification.getNotification() : Configuration.Builder.getDefaultInLibNotification(this);
		startForeground();

		//if default notification is used, remove it
		if (notification == null)
		{
			NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null)
			{
				manager.cancel(NOTIFICATION_ID);
			}
		}
	}

	private void startForeground()
	{
		mForeground.onNext(true);
		// notification is never null here, because onStartCommand and
		// startForeground(INotificationConfiguration) assign it first.
		startForeground(NOTIFICATION_ID, notification);
		// Foreground mode uses GPS; stopForeground switches back to the passive provider.
		location.setProviders(LocationManager.GPS_PROVIDER);
	}

	private void stopForeground()
	{
		mForeground.onNext(false);
		location.setProviders(LocationManager.PASSIVE_PROVIDER);
		stopForeground(true);
	}
}
