package com.brilabex.traffic;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import io.reactivex.Observable;

/**
 * What the collectors see of their host, the collection service or the heartbeat worker.
 */
public interface CollectorService
{
	String getCountryCode(Location location);

	boolean hasPermissionGranted(String permission);

	void permissionNotGranted(String permission);

	Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

	void unregisterReceiver(BroadcastReceiver receiver);

	ContentResolver getContentResolver();

	void stopSelf();

	Observable<Boolean> isForeground();
}
