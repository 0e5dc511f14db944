/*
 * Immutable record of one throughput measurement: download and upload speeds, the caller's
 * location and network type, and a timestamp in seconds taken at construction.
 */
package com.brilabex.traffic.signal.data;

import android.location.Location;

import com.brilabex.traffic.utils.Utils;

@SuppressWarnings("unused")
public class NetworkMeasurement {

	private final Location mLocation;
	private final int mNetworkType;
	private final int mTimeStamp;
	private final float mThroughputUp;
	private final float mThroughputDown;

	/**
	 * Download speed comes first and upload second, the reverse of the field order, so callers
	 * must keep this argument order.
	 */
	public NetworkMeasurement(float downloadSpeed, float uploadSpeed, Location location, int networkType) {
		this.mLocation = location;
		this.mNetworkType = networkType;
		this.mTimeStamp = Utils.Conversion.unixTimeInMillisToBrilabexTimeInSeconds(System.currentTimeMillis());
		this.mThroughputUp = uploadSpeed;
		this.mThroughputDown = downloadSpeed;
	}

	public Location getLocation() {
		return mLocation;
	}

	public int getNetworkType() {
		return mNetworkType;
	}

	public float getThroughputDown() {
		return mThroughputDown;
	}

	public float getThroughputUp() {
		return mThroughputUp;
	}

	public int getTimeStamp() {
		return mTimeStamp;
	}
}
