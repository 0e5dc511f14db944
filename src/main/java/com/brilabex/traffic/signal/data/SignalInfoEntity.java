/*
 * Builds one signal report. At construction it records the time, how old the given location fix
 * is, the SIM and network operator codes, and a per-cell breakdown taken from
 * TelephonyManager.getAllCellInfo. The nested CellsInfo sorts GSM, WCDMA and LTE cells into
 * registered cells, which carry a separate signal map, and neighboring cells, whose single map
 * also holds the dBm under key 9. Network states, throughput measurements, phone state and Wi-Fi
 * scans are attached afterwards through chained setters; lists passed in are appended.
 */
package com.brilabex.traffic.signal.data;

import android.annotation.SuppressLint;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.SparseIntArray;

import com.brilabex.traffic.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class SignalInfoEntity {

	/**
	 * Stateless helper that turns framework CellInfo objects into integer-keyed SparseIntArray
	 * maps and appends them to the two lists of the given CellsInfo.
	 */
	private static class CellInfoCollectingHelper {

		private static <T> List<T> checkNull(List<T> list) {
			return (list != null) ? list : Collections.<T>emptyList();
		}

		// key 12 holds the cell type (1 = GSM, 2 = WCDMA, 3 = LTE); key 9 holds the signal in dBm
		private static void getAllCellInfo(TelephonyManager telephonyManager, CellsInfo cellsInfo, final boolean verboseCellsInfo) {
			// A null result becomes an empty list, which leaves both lists empty. telephonyManager
			// must not be null; obtainFrom checks this before calling.
			List<CellInfo> allCellInfo = checkNull(telephonyManager.getAllCellInfo());

			// CDMA cells and any other types match no branch and are dropped.
			for (final CellInfo cellInfo : allCellInfo) {
				if (cellInfo instanceof CellInfoGsm) {
					final CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
					final CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();

					// GSM identity keys: 0 getCid, 1 getLac, 2 getMcc, 3 getMnc; key 11 holds
					// getArfcn only on API 24 (N) and up.
					final SparseIntArray cellInfoData = new SparseIntArray();
					cellInfoData.put(12, 1);
					cellInfoData.put(0, cellIdentityGsm.getCid());
					cellInfoData.put(1, cellIdentityGsm.getLac());
					cellInfoData.put(2, cellIdentityGsm.getMcc());
					cellInfoData.put(3, cellIdentityGsm.getMnc());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						cellInfoData.put(11, cellIdentityGsm.getArfcn());
					}

					// With verboseCellsInfo true, every cell takes this branch and the neighboring
					// list stays empty. Otherwise only cells reported as registered get the
					// separate signal map, with ASU under 8, dBm under 9 and level under 10.
					if (cellInfoGsm.isRegistered() || verboseCellsInfo) {
						final CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
						final SparseIntArray cellSignalStrengthData = new SparseIntArray();
						cellSignalStrengthData.put(12, 1);
						cellSignalStrengthData.put(8, cellSignalStrengthGsm.getAsuLevel());
						cellSignalStrengthData.put(9, cellSignalStrengthGsm.getDbm());
						cellSignalStrengthData.put(10, cellSignalStrengthGsm.getLevel());

						cellsInfo.mRegisteredCellsInfo.add(new CellsInfo.RegisteredCell(cellInfoData, cellSignalStrengthData));
					} else {
						// A neighboring cell keeps only its dBm, stored in the identity map
						// itself.
						cellInfoData.put(9, cellInfoGsm.getCellSignalStrength().getDbm());
						cellsInfo.mNeighboringCellInfo.add(new CellsInfo.NeighboringCell(cellInfoData));
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma) {
					final CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
					final CellIdentityWcdma cellIdentityWcdma = cellInfoWcdma.getCellIdentity();

					final SparseIntArray cellIdentityData = new SparseIntArray();
					cellIdentityData.put(12, 2);
					cellIdentityData.put(0, cellIdentityWcdma.getCid());
					cellIdentityData.put(1, cellIdentityWcdma.getLac());
					cellIdentityData.put(2, cellIdentityWcdma.getMcc());
					cellIdentityData.put(3, cellIdentityWcdma.getMnc());
					// WCDMA adds key 4 for getPsc to the same keys GSM uses; key 11 holds
					// getUarfcn.
					cellIdentityData.put(4, cellIdentityWcdma.getPsc());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						cellIdentityData.put(11, cellIdentityWcdma.getUarfcn());
					}

					if (cellInfoWcdma.isRegistered() || verboseCellsInfo) {
						final CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
						final SparseIntArray cellSignalStrengthData = new SparseIntArray();
						cellSignalStrengthData.put(12, 2);
						cellSignalStrengthData.put(8, cellSignalStrengthWcdma.getAsuLevel());
						cellSignalStrengthData.put(9, cellSignalStrengthWcdma.getDbm());
						cellSignalStrengthData.put(10, cellSignalStrengthWcdma.getLevel());

						cellsInfo.mRegisteredCellsInfo.add(new CellsInfo.RegisteredCell(cellIdentityData, cellSignalStrengthData));
					} else {
						cellIdentityData.put(9, cellInfoWcdma.getCellSignalStrength().getDbm());
						cellsInfo.mNeighboringCellInfo.add(new CellsInfo.NeighboringCell(cellIdentityData));
					}
				} else if (cellInfo instanceof CellInfoLte) {
					final CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
					final CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();

					final SparseIntArray cellIdentityData = new SparseIntArray();
					// LTE uses other identity keys: 5 getCi, 6 getPci, 7 getTac, and no keys 0 or
					// 1, so readers should check key 12 before choosing keys.
					cellIdentityData.put(12, 3);
					cellIdentityData.put(5, cellIdentityLte.getCi());
					cellIdentityData.put(2, cellIdentityLte.getMcc());
					cellIdentityData.put(3, cellIdentityLte.getMnc());
					cellIdentityData.put(6, cellIdentityLte.getPci());
					cellIdentityData.put(7, cellIdentityLte.getTac());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						cellIdentityData.put(11, cellIdentityLte.getEarfcn());
					}

					if (cellInfoLte.isRegistered() || verboseCellsInfo) {
						final CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
						final SparseIntArray cellSignalStrengthData = new SparseIntArray();
						cellSignalStrengthData.put(12, 3);
						cellSignalStrengthData.put(8, cellSignalStrengthLte.getAsuLevel());
						// From API 26 (O), key 9 of a registered LTE cell holds getRsrp rather
						// than getDbm, so its meaning depends on API level; neighboring LTE cells
						// below always use getDbm.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							cellSignalStrengthData.put(9, cellSignalStrengthLte.getRsrp());
						} else {
							cellSignalStrengthData.put(9, cellSignalStrengthLte.getDbm());
						}
						cellSignalStrengthData.put(10, cellSignalStrengthLte.getLevel());

						cellsInfo.mRegisteredCellsInfo.add(new CellsInfo.RegisteredCell(cellIdentityData, cellSignalStrengthData));
					} else {
						cellIdentityData.put(9, cellInfoLte.getCellSignalStrength().getDbm());
						cellsInfo.mNeighboringCellInfo.add(new CellsInfo.NeighboringCell(cellIdentityData));
					}
				}
			}
		}

		/**
		 * Same collection with every cell placed in the registered list; obtainFrom uses the
		 * non-verbose form.
		 */
		private static void getAllCellInfoVerbose(TelephonyManager telephonyManager, CellsInfo cellsInfo) {
			getAllCellInfo(telephonyManager, cellsInfo, true);
		}

	}

	public static class CellsInfo {

		/**
		 * The getters return these lists themselves, not copies.
		 */
		private final List<NeighboringCell> mNeighboringCellInfo = new ArrayList<>();
		private final List<RegisteredCell> mRegisteredCellsInfo = new ArrayList<>();

		private CellsInfo() {
		}

		/**
		 * A null manager gives an empty CellsInfo rather than null, so getCellsInfo never returns
		 * null.
		 */
		private static CellsInfo obtainFrom(TelephonyManager telephonyManager) {
			final CellsInfo cellsInfo = new CellsInfo();

			if (telephonyManager != null) {
				CellInfoCollectingHelper.getAllCellInfo(telephonyManager, cellsInfo, false);
			}

			return cellsInfo;
		}

		public List<NeighboringCell> getNeighboringCellsInfo() {
			return mNeighboringCellInfo;
		}

		public List<RegisteredCell> getRegisteredCellsInfo() {
			return mRegisteredCellsInfo;
		}

		public static class NeighboringCell extends Cell {

			private NeighboringCell(SparseIntArray cellData) {
				super(cellData);
			}
		}

		public static class RegisteredCell extends Cell {

			private final SparseIntArray mCellSignalInfo;

			private RegisteredCell(SparseIntArray cellData, SparseIntArray cellSignalData) {
				super(cellData);
				this.mCellSignalInfo = cellSignalData;
			}

			/**
			 * Holds keys 12, 8, 9 and 10, built alongside the identity map in getAllCellInfo.
			 */
			public SparseIntArray getSignalData() {
				return mCellSignalInfo;
			}

		}

		/**
		 * Shared base holding the identity map, which is stored and returned as is.
		 */
		public static abstract class Cell {

			private final SparseIntArray mCellInfo;

			Cell(SparseIntArray cellData) {
				this.mCellInfo = cellData;
			}

			public SparseIntArray getData() {
				return mCellInfo;
			}
		}
	}

	private final String mSimOperator;
	private final String mNetworkOperator;
	private final int mPrimaryNetworkType;
	private final String mSubscriberId;
	private final String mMsisdn;
	private final String mImei;
	private final CellsInfo mCellsInfo;
	/**
	 * Initialized with an empty scan list, so getWifiState has a value before setWifiState is
	 * called.
	 */
	private WifiInfo mWifiInfo = new WifiInfo(Collections.<ScanResult>emptyList());

	private final List<NetworkMeasurement> mNetworkMeasurements;
	private final List<DataNetworkState> mNetworkStateList;
	private final boolean mIsForeground;

	private final Location mLocation;
	private final long mLocationTimeOffset; // in milliseconds
	private final long mTimeStamp; // in milliseconds

	private final String mCountryCode;
	/**
	 * Null until setPhoneState is called; mPhoneState reads 0 until then.
	 */
	private SparseIntArray mSignalStrengths;
	private int mPhoneState;

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public SignalInfoEntity(TelephonyManager telephonyManager,
							String countryCode, Location location, boolean isForeground) {
		this.mLocation = location;
		// Age of the fix, found by subtracting the fix's elapsed-realtime nanos from the current
		// value and truncating to milliseconds, which makes it independent of wall-clock changes.
		// For example, 10,000,500,000 ns now minus 7,000,000,000 ns gives 3,000 ms. location must
		// not be null.
		this.mLocationTimeOffset = TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos());
		// Milliseconds here, through the InMillis conversion, while DataNetworkState and
		// NetworkMeasurement store seconds.
		this.mTimeStamp = Utils.Conversion.unixTimeInMillisToBrilabexTimeInMillis(System.currentTimeMillis());

		this.mCountryCode = countryCode;
		this.mIsForeground = isForeground;
		if (telephonyManager != null) {
			int simState = telephonyManager.getSimState();
			// Read only when the SIM is ready; otherwise this is an empty string, which differs
			// from the "N/A" used when there is no manager.
			mSimOperator = (simState == TelephonyManager.SIM_STATE_READY) ? telephonyManager.getSimOperator() : "";
			mNetworkOperator = telephonyManager.getNetworkOperator();
			mPrimaryNetworkType = telephonyManager.getNetworkType();
		} else {
			mSimOperator = "N/A";
			mNetworkOperator = "N/A";
			mPrimaryNetworkType = 0;
		}
		// These three are "N/A" in every case; no identifier is read from the device.
		mSubscriberId = "N/A";
		mMsisdn = "N/A";
		mImei = "N/A";

		// Cell data is captured at construction time, not when the report is read.
		mCellsInfo = CellsInfo.obtainFrom(telephonyManager);
		mNetworkStateList = new ArrayList<>();
		mNetworkMeasurements = new ArrayList<>();
	}

	/**
	 * Appends rather than replaces, so repeated calls add up; the argument must not be null.
	 */
	public SignalInfoEntity applyNetworkMeasurement(List<NetworkMeasurement> networkMeasurements) {
		mNetworkMeasurements.addAll(networkMeasurements);
		return this;
	}

	public CellsInfo getCellsInfo() {
		return mCellsInfo;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public String getImei() {
		return mImei;
	}

	public Location getLocation() {
		return mLocation;
	}

	// returns how many milliseconds ago the location was actually obtained
	public long getLocationTimeOffset() {
		return mLocationTimeOffset;
	}

	public String getMsisdn() {
		return mMsisdn;
	}

	public List<NetworkMeasurement> getNetworkMeasurements() {
		return mNetworkMeasurements;
	}

	public String getNetworkOperator() {
		return mNetworkOperator;
	}

	public List<DataNetworkState> getNetworkStateList() {
		return mNetworkStateList;
	}

	public int getPhoneState() {
		return mPhoneState;
	}

	public int getPrimaryNetworkType() {
		return mPrimaryNetworkType;
	}

	public SparseIntArray getSignalStrengths() {
		return mSignalStrengths;
	}

	public String getSimOperator() {
		return mSimOperator;
	}

	public String getSubscriberId() {
		return mSubscriberId;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public WifiInfo getWifiState() {
		return mWifiInfo;
	}

	public boolean isForeground() {
		return mIsForeground;
	}

	/**
	 * Appends like applyNetworkMeasurement, so repeated calls add up.
	 */
	public SignalInfoEntity setDataNetworkStateReading(List<DataNetworkState> dataNetworkState) {
		mNetworkStateList.addAll(dataNetworkState);
		return this;
	}

	public SignalInfoEntity setPhoneState(PhoneState phoneState) {
		mPhoneState = phoneState.getServiceState();
		// Stores the clone that getSignalStrengths returns, so later updates to phoneState do not
		// change this report.
		mSignalStrengths = phoneState.getSignalStrengths();
		return this;
	}

	public SignalInfoEntity setWifiState(WifiInfo wifiInfo) {
		mWifiInfo = wifiInfo;
		return this;
	}
}
