/*
 * Wraps Wi-Fi scan results and converts each result's boot-relative timestamp to wall-clock time.
 */
package com.brilabex.traffic.signal.data;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.brilabex.traffic.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiInfo {
	/**
	 * Estimated wall-clock time of boot, fixed when the object is created.
	 */
	private final long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

	private List<ScanResult> scanResults;

	public WifiInfo(List<ScanResult> scanResults) {
		this.scanResults = scanResults;
	}

	public List<ScanResult> getScanResults() {
		return scanResults;
	}

	public long getTimeStampForResult(ScanResult scanResult) {
		// ScanResult.timestamp counts microseconds since boot. For example, a boot time of
		// 1,000,000 ms plus 5,000,000 µs (5,000 ms) gives 1,005,000 ms before conversion.
		return Utils.Conversion.unixTimeInMillisToBrilabexTimeInMillis(bootTime + TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp));
	}
}
