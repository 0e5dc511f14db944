/*
 * Produces a SignalInfoEntity at most once every 60 seconds from the location stream, joining the
 * fix with telephony, connectivity, Wi-Fi and throughput readings. observeSignalData checks
 * fine-location permission at subscription. It then registers, on a handler thread, a
 * PhoneStateListener whose PhoneState is updated by callbacks and read at each reading, and
 * unregisters it when the stream ends. measureThroughput keeps the previous byte counters and time
 * in fields, so each reading is compared with the one before, across subscriptions of the same
 * collector.
 */
package com.brilabex.traffic.signal.collector;

import android.Manifest;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.brilabex.traffic.CollectorService;
import com.brilabex.traffic.location.LocationSource;
import com.brilabex.traffic.signal.data.DataNetworkState;
import com.brilabex.traffic.signal.data.NetworkMeasurement;
import com.brilabex.traffic.signal.data.PhoneState;
import com.brilabex.traffic.signal.data.SignalInfoEntity;
import com.brilabex.traffic.signal.data.WifiInfo;
import com.brilabex.traffic.utils.HandlerScheduler;
import com.brilabex.traffic.utils.MissingPermissionException;
import com.brilabex.traffic.utils.Utils;
import com.brilabex.traffic.utils.collector.Collector;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Takes one signal reading a minute at the latest location fix: operator, network type, cells,
 * Wi-Fi scan results, data-network state, throughput since the last reading and phone state.
 */
public class SignalCollector extends Collector {

    /**
     * throttleFirst passes a fix and drops any fix in the next 60 seconds; for example, fixes at 0
     * s, 30 s and 61 s give readings at 0 s and 61 s.
     */
    private static final long SIGNAL_INTERVAL_IN_SECONDS = 60;

    /**
     * -1 means no reading has been taken yet, which makes the first throughput 0.
     */
    private long mLastBytesReceived = -1;
    private long mLastBytesSent;
    private long mLastReadingTime;

    public SignalCollector(CollectorService service) {
        super(service);
    }

    public Observable<SignalInfoEntity> observeSignalData(final LocationSource locationSource,
                                                          final TelephonyManager telephonyManager,
                                                          final ConnectivityManager connectivityManager,
                                                          final WifiManager wifiManager) {
        return Observable.defer(() -> {
            if (!service.hasPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                service.permissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                return Observable.<SignalInfoEntity>error(new MissingPermissionException(Manifest.permission.ACCESS_FINE_LOCATION));
            }
            // Each subscription builds its own HandlerThread and listener.
            HandlerScheduler thread = HandlerScheduler.from(new HandlerThread("signal-thread", Process.THREAD_PRIORITY_DEFAULT));
            // The phone state listener needs a looper, so it is registered on the signal thread.
            return Observable.using(
                    () -> listen(telephonyManager),
                    listener -> locationSource.getLocation()
                            .throttleFirst(SIGNAL_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                            .map(location -> createEntity(location, listener.phoneState, telephonyManager, connectivityManager, wifiManager)),
                    listener -> {
                        // Calling listen with LISTEN_NONE and the same listener unregisters it.
                        if (telephonyManager != null) {
                            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
                        }
                    })
                    .subscribeOn(thread);
        });
    }

    private static PhoneListener listen(TelephonyManager telephonyManager) {
        PhoneListener listener = new PhoneListener();
        if (telephonyManager != null) {
            // A null TelephonyManager still yields a listener, but its PhoneState then never
            // changes.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
        return listener;
    }

    private SignalInfoEntity createEntity(Location location, PhoneState phoneState, TelephonyManager telephonyManager,
                                          ConnectivityManager connectivityManager, WifiManager wifiManager) {
        // getScanResults returns the results of the last scan and does not start one; a null
        // manager or null result becomes an empty list below.
        List<ScanResult> scanResults = wifiManager != null ? wifiManager.getScanResults() : null;
        DataNetworkState networkState = new DataNetworkState(service.getContentResolver(), telephonyManager, connectivityManager, location, true)
                .setPhoneState(phoneState);
        // The listener's PhoneState is passed on as is, so it reflects the last telephony
        // callbacks before this fix.
        return new SignalInfoEntity(telephonyManager, getCountryCode(location), location, isForeground())
                .setPhoneState(phoneState)
                .setDataNetworkStateReading(Collections.singletonList(networkState))
                .applyNetworkMeasurement(Collections.singletonList(measureThroughput(location, connectivityManager)))
                .setWifiState(new WifiInfo(scanResults != null ? scanResults : Collections.emptyList()));
    }

    /**
     * Bytes per second received and sent by the device since the previous reading (0 for the
     * first one).
     */
    private NetworkMeasurement measureThroughput(Location location, ConnectivityManager connectivityManager) {
        long now = SystemClock.elapsedRealtime();
        long received = TrafficStats.getTotalRxBytes();
        long sent = TrafficStats.getTotalTxBytes();
        // elapsedRealtime is not affected by wall-clock changes, so the interval stays correct if
        // the user changes the time.
        float seconds = (now - mLastReadingTime) / 1000f;
        boolean first = mLastBytesReceived < 0 || seconds <= 0;
        // For example, 3,000,000 bytes received over 60 s gives 50,000 bytes per second. A gap of
        // zero or less, such as two readings in the same millisecond, also gives 0.
        float down = first ? 0 : (received - mLastBytesReceived) / seconds;
        float up = first ? 0 : (sent - mLastBytesSent) / seconds;
        // The counters are stored on the first reading too, so the next reading has a base.
        mLastBytesReceived = received;
        mLastBytesSent = sent;
        mLastReadingTime = now;
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // Without an active network, the network type is reported as 0.
        return new NetworkMeasurement(down, up, location, networkInfo != null ? Utils.Conversion.networkType(networkInfo.getType()) : 0);
    }

    private static final class PhoneListener extends PhoneStateListener {
        /**
         * Written by the telephony callbacks and read in createEntity at each reading.
         */
        final PhoneState phoneState = new PhoneState();

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            phoneState.setServiceState(serviceState.getState());
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            phoneState.setSignalStrengths(signalStrength);
        }
    }
}
