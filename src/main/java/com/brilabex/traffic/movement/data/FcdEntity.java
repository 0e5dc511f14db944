package com.brilabex.traffic.movement.data;

import android.location.Location;

import com.brilabex.traffic.utils.Utils;

import java.util.Locale;

/**
 * One traffic or heartbeat sample: a location fix with its country and the app's foreground state.
 */
public class FcdEntity
{
	private final Location mLocation;
	private final String mCountryCode;
	private final boolean mIsForeground;

	public FcdEntity(Location location, String countryCode, boolean isForeground)
	{
		mLocation = location;
		mCountryCode = countryCode;
		mIsForeground = isForeground;
	}

	/**
	 * Tab separated, one line: fix time (Brilabex ms), latitude, longitude, altitude, speed,
	 * bearing, accuracy, provider, country code, foreground flag (1/0).
	 */
	public String createDataOutputFormat()
	{
		return String.format(Locale.ENGLISH, "%d\t%.6f\t%.6f\t%.1f\t%.1f\t%.1f\t%.1f\t%s\t%s\t%d\n",
			Utils.Conversion.unixTimeInMillisToBrilabexTimeInMillis(mLocation.getTime()),
			mLocation.getLatitude(), mLocation.getLongitude(), mLocation.getAltitude(), mLocation.getSpeed(),
			mLocation.getBearing(), mLocation.getAccuracy(), mLocation.getProvider(),
			mCountryCode == null ? "" : mCountryCode, mIsForeground ? 1 : 0);
	}
}
