/*
 * Captures a one-time snapshot of the device's connectivity: the airplane, mobile-data and roaming
 * settings, the first registered cell's signal in dBm, operator and SIM details from the
 * TelephonyManager, and the active network's type and state. The constructor fills almost every
 * field once. Only the phone state and the latency reading change afterwards, through the chained
 * setters setPhoneState and setLatencyReading. Each source may be absent: a null TelephonyManager
 * or ConnectivityManager, or a false activeNetworkInfo flag, gives placeholder values such as
 * "N/A", 0 or -1 instead of an exception.
 */
package com.brilabex.traffic.signal.data;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.brilabex.traffic.utils.Utils;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class DataNetworkState {

	/**
	 * Structure collecting info about last latency tests
	 */
	public static class LatencyReading {
		/**
		 * Sentinel meaning no latency was measured; a new reading starts with it, so isError is
		 * true until a real value is copied in.
		 */
		private static final float ERROR_VALUE = -1f;
		public float measuredLatency;
		public String processOutput;

		public LatencyReading() {
			measuredLatency = ERROR_VALUE;
			processOutput = "";
		}

		/**
		 * Copies field by field into this existing instance, so the reading that a
		 * DataNetworkState hands out keeps its identity across setLatencyReading calls, and anyone
		 * holding it sees the update.
		 */
		private void copy(LatencyReading reading) {
			this.measuredLatency = reading.measuredLatency;
			this.processOutput = reading.processOutput;
		}

		/**
		 * Exact float equality works here because the sentinel is assigned as is, never computed;
		 * a genuine measurement of -1 would also count as an error.
		 */
		public boolean isError() {
			return (this.measuredLatency == ERROR_VALUE);
		}
	}

	// connectivity state info
	private final String mNetworkDetailedState;
	private final String mNetworkExtraInfo;
	private final int mNetworkType;

	private final boolean mIsAirplaneOn;
	private final boolean mIsMobileDataEnabled;
	private final boolean mIsRoamingDataEnabled;

	// cell info
	private final int mPrimaryCellNetworkType;
	private final String mNetworkOperatorName;
	private final int mSimState;
	/**
	 * Not final because the cell loop below may set it to true after it starts as false.
	 */
	private boolean mIsCellRegistered;
	private int mPhoneState;
	private int mRegisteredCellSignalStrength;

	// connection state
	private final boolean mIsConnected;
	private final boolean mIsRoaming;
	private final boolean mIsWifiType;
	private final boolean mIsMobileType;

	// location info
	private final Location mLocation;
	private final LatencyReading mLatencyReading;
	private final int mTimeStamp;

	@SuppressLint("HardwareIds")
	public DataNetworkState(ContentResolver resolver,
							TelephonyManager telephonyManager,
							ConnectivityManager connectivityManager,
							Location location,
							boolean activeNetworkInfo) {
		// general info
		mTimeStamp = Utils.Conversion.unixTimeInMillisToBrilabexTimeInSeconds(System.currentTimeMillis());
		mLocation = location;
		mLatencyReading = new LatencyReading();

		// overall connection info
		mIsCellRegistered = false;
		// Integer.MAX_VALUE marks that no strength was read; it stays unless the loop below finds
		// a registered GSM, CDMA, LTE or WCDMA cell.
		mRegisteredCellSignalStrength = Integer.MAX_VALUE;
		mIsAirplaneOn = Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		// Read by raw key string, since Settings.Global has no constant for it; a missing setting
		// defaults to 0 and so reads as false.
		mIsMobileDataEnabled = Settings.Global.getInt(resolver, "mobile_data", 0) != 0;
		mIsRoamingDataEnabled = Settings.Global.getInt(resolver, Settings.Global.DATA_ROAMING, 0) != 0;

		List<CellInfo> cellInfoList = (telephonyManager != null) ? telephonyManager.getAllCellInfo() : null;
		// checkNull turns a null list, from a missing manager or a null return, into an empty one,
		// so the loop simply does nothing.
		for (CellInfo info : checkNull(cellInfoList)) {
			if (!info.isRegistered()) continue;

			// Set even for a registered cell of a type not listed below, in which case the
			// strength stays at Integer.MAX_VALUE.
			mIsCellRegistered = true;
			if (info instanceof CellInfoGsm)
				mRegisteredCellSignalStrength = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
			else if (info instanceof CellInfoCdma)
				mRegisteredCellSignalStrength = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
			else if (info instanceof CellInfoLte)
				mRegisteredCellSignalStrength = ((CellInfoLte) info).getCellSignalStrength().getDbm();
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && info instanceof CellInfoWcdma)
				mRegisteredCellSignalStrength = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();

			// Only the first registered cell counts; any later registered cells in the list are
			// ignored.
			break;
		}

		if (telephonyManager != null) {
			mNetworkOperatorName = telephonyManager.getNetworkOperatorName();
			mPrimaryCellNetworkType = telephonyManager.getNetworkType();
			mSimState = telephonyManager.getSimState();
		} else {
			mNetworkOperatorName = "N/A";
			mPrimaryCellNetworkType = 0;
			mSimState = TelephonyManager.SIM_STATE_UNKNOWN;
		}

		// active network info
		NetworkInfo networkInfo = null;
		// The assignment inside the condition runs only after the flag and null checks pass, so a
		// false flag never queries the ConnectivityManager.
		if (activeNetworkInfo && (connectivityManager != null) && ((networkInfo = connectivityManager.getActiveNetworkInfo()) != null)) {
			mNetworkDetailedState = networkInfo.getDetailedState().name();
			mNetworkExtraInfo = networkInfo.getExtraInfo();
			mNetworkType = networkInfo.getType();
			mIsConnected = networkInfo.isAvailable();
			mIsRoaming = networkInfo.isRoaming();
		} else {
			mNetworkDetailedState = "N/A";
			mNetworkExtraInfo = "N/A";
			mNetworkType = -1;
			mIsConnected = false;
			mIsRoaming = false;
		}

		// Derived after the branch, so the fallback type of -1 makes both flags false.
		mIsMobileType = mNetworkType == ConnectivityManager.TYPE_MOBILE;
		mIsWifiType = mNetworkType == ConnectivityManager.TYPE_WIFI;
	}

	public LatencyReading getLatencyReading() {
		return mLatencyReading;
	}

	public Location getLocation() {
		return mLocation;
	}

	public String getNetworkDetailedState() {
		return mNetworkDetailedState;
	}

	public String getNetworkExtraInfo() {
		return mNetworkExtraInfo;
	}

	public String getNetworkOperatorName() {
		return mNetworkOperatorName;
	}

	public int getNetworkType() {
		return mNetworkType;
	}

	public int getPhoneState() {
		return mPhoneState;
	}

	public int getPrimaryCellNetworkType() {
		return mPrimaryCellNetworkType;
	}

	public int getRegisteredCellSignalStrength() {
		return mRegisteredCellSignalStrength;
	}

	public int getSimState() {
		return mSimState;
	}

	public int getTimeStamp() {
		return mTimeStamp;
	}

	public boolean isAirplaneOn() {
		return mIsAirplaneOn;
	}

	public boolean isCellRegistered() {
		return mIsCellRegistered;
	}

	public boolean isConnected() {
		return mIsConnected;
	}

	public boolean isMobileDataEnabled() {
		return mIsMobileDataEnabled;
	}

	public boolean isMobileType() {
		return mIsMobileType;
	}

	public boolean isRoaming() {
		return mIsRoaming;
	}

	public boolean isRoamingDataEnabled() {
		return mIsRoamingDataEnabled;
	}

	public boolean isWifiType() {
		return mIsWifiType;
	}

	/**
	 * Copies the values instead of keeping the argument, so later changes to the caller's object
	 * do not reach this state; returns this for chaining.
	 */
	public DataNetworkState setLatencyReading(LatencyReading latencyReading) {
		mLatencyReading.copy(latencyReading);
		return this;
	}

	/**
	 * Keeps only the service state, not the signal strengths; until this is called, getPhoneState
	 * returns 0. phoneState must not be null.
	 */
	public DataNetworkState setPhoneState(PhoneState phoneState) {
		mPhoneState = phoneState.getServiceState();
		return this;
	}

	private static <T> List<T> checkNull(List<T> list) {
		return (list != null) ? list : Collections.<T>emptyList();
	}
}
