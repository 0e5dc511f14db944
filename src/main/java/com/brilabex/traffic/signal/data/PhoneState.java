/*
 * Mutable holder for the latest telephony service state and a map of signal readings, filled by
 * its public setters and read by DataNetworkState and SignalInfoEntity through package-private
 * getters.
 */
package com.brilabex.traffic.signal.data;

import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.util.SparseIntArray;

@SuppressWarnings({"unused", "UnusedAssignment"})
public class PhoneState {

	// Reads as powered off until setServiceState is called.
	private int mServiceState = ServiceState.STATE_POWER_OFF;
	private final SparseIntArray mSignalStrengths = new SparseIntArray(8);

	int getServiceState() {
		return this.mServiceState;
	}

	SparseIntArray getSignalStrengths() {
		// Returns a clone, so a consumer such as SignalInfoEntity keeps a stable copy even after a
		// later setSignalStrengths call clears and refills this map.
		return this.mSignalStrengths.clone();
	}

	public void setServiceState(int serviceState) {
		this.mServiceState = serviceState;
	}

	public void setSignalStrengths(SignalStrength signalStrength) {
		// Clearing first drops a level kept from an earlier call when getLevel is skipped or
		// throws this time.
		this.mSignalStrengths.clear();

		// keys 20-26 hold the raw signal values, key 10 the overall signal level
		this.mSignalStrengths.put(20, signalStrength.getCdmaDbm());
		this.mSignalStrengths.put(21, signalStrength.getCdmaEcio());
		this.mSignalStrengths.put(22, signalStrength.getEvdoDbm());
		this.mSignalStrengths.put(23, signalStrength.getEvdoEcio());
		this.mSignalStrengths.put(24, signalStrength.getEvdoSnr());
		this.mSignalStrengths.put(25, signalStrength.getGsmBitErrorRate());
		this.mSignalStrengths.put(26, signalStrength.getGsmSignalStrength());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				this.mSignalStrengths.put(10, signalStrength.getLevel());
			} catch (ArrayIndexOutOfBoundsException | SecurityException ignored) {
			}
		}
	}
}
