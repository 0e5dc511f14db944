/*
 * Turns Bluetooth LE scan results into ProtoBuf.Beacon messages for iBeacon advertisements.
 * observeBeacons defers every check until subscription. A missing scan permission is reported to
 * the host and ends the stream with MissingPermissionException; a missing or disabled adapter
 * gives an empty stream; otherwise a scan runs until the subscriber disposes. toBeacon parses the
 * Apple manufacturer data and returns null for anything else, so those results are dropped.
 */
package com.brilabex.traffic.beacons.collector;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import com.brilabex.traffic.CollectorService;
import com.brilabex.traffic.beacons.data.ProtoBuf;
import com.brilabex.traffic.utils.MissingPermissionException;
import com.brilabex.traffic.utils.Utils;
import com.brilabex.traffic.utils.collector.Collector;

import java.util.Locale;

import io.reactivex.Observable;

/**
 * Scans for BLE iBeacons (Apple manufacturer data 0x02 0x15: uuid, major, minor, tx power) and
 * emits one ProtoBuf.Beacon per advertisement seen. Without Bluetooth LE nothing is emitted.
 */
public class BeaconCollector extends Collector {

    static final int MANUFACTURER_APPLE = 0x004C;

    public BeaconCollector(CollectorService service) {
        super(service);
    }

    public Observable<ProtoBuf.Beacon> observeBeacons() {
        return Observable.defer(() -> {
            // From Android 12 (S) BLE scanning needs BLUETOOTH_SCAN; earlier versions need fine
            // location to get scan results.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
            if (!service.hasPermissionGranted(permission)) {
                service.permissionNotGranted(permission);
                return Observable.<ProtoBuf.Beacon>error(new MissingPermissionException(permission));
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getBluetoothLeScanner returns null while Bluetooth is off, which is why isEnabled is
            // checked and a null scanner gives an empty stream.
            BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (scanner == null) {
                return Observable.<ProtoBuf.Beacon>empty();
            }
            return Observable.<ProtoBuf.Beacon>create(emitter -> {
                ScanCallback callback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        ProtoBuf.Beacon beacon = toBeacon(result);
                        if (beacon != null) {
                            emitter.onNext(beacon);
                        }
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        emitter.onError(new IllegalStateException("Beacon scan failed: " + errorCode));
                    }
                };
                scanner.startScan(callback);
                // Disposing stops the scan with the same callback object that started it; the
                // stream never completes on its own.
                emitter.setCancellable(() -> scanner.stopScan(callback));
            });
        });
    }

    /**
     * null for advertisements that are not iBeacons.
     */
    static ProtoBuf.Beacon toBeacon(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record != null ? record.getManufacturerSpecificData(MANUFACTURER_APPLE) : null;
        // An iBeacon payload is at least 23 bytes: type 0x02, length 0x15, a 16-byte uuid at
        // 2..17, major at 18..19, minor at 20..21 and tx power at 22.
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        StringBuilder uuid = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            // Dashes before bytes 6, 8, 10 and 12 give the 8-4-4-4-12 hex layout, so 16 bytes
            // become 36 characters.
            if (i == 6 || i == 8 || i == 10 || i == 12) {
                uuid.append('-');
            }
            uuid.append(String.format(Locale.ENGLISH, "%02x", data[i]));
        }
        // The byte is signed, so a stored 0xC5 reads as -59 dBm.
        int txPower = data[22];
        int rssi = result.getRssi();
        String name = record.getDeviceName();
        // Major and minor are big-endian unsigned 16-bit values; for example, bytes 0x01 0x02 give
        // 258. With txPower -59 and rssi -69 the accuracy is 10^(10/20), about 3.16 m. Each
        // message comes from a single reading, so avgRssi equals rssi and numRssi is 1.
        return ProtoBuf.Beacon.newBuilder()
                .setUuid(uuid.toString())
                .setTime(Utils.Conversion.unixTimeInMillisToBrilabexTimeInSeconds(System.currentTimeMillis()))
                .setMajor(((data[18] & 0xff) << 8) | (data[19] & 0xff))
                .setMinor(((data[20] & 0xff) << 8) | (data[21] & 0xff))
                .setRssi(rssi)
                .setTxPower(txPower)
                .setAvgRssi(rssi)
                .setBtype("iBeacon")
                .setManufacturer(MANUFACTURER_APPLE)
                // Distance estimate in metres from the calibrated power at 1 m.
                .setAccuracy(Math.pow(10, (txPower - rssi) / 20.0))
                .setAddress(result.getDevice().getAddress())
                .setNumRssi(1)
                .setName(name != null ? name : "")
                .build();
    }
}
