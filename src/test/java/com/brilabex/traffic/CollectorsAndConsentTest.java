package com.brilabex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brilabex.traffic.appusage.collection.PackageChangeReceiver;
import com.brilabex.traffic.appusage.database.AppUsageContentProvider;
import com.brilabex.traffic.appusage.database.AppUsageDbHelper;
import com.brilabex.traffic.beacons.collector.BeaconCollector;
import com.brilabex.traffic.beacons.data.ProtoBuf;
import com.brilabex.traffic.beacons.database.BeaconDbHelper;
import com.brilabex.traffic.beacons.sender.BeaconSender;
import com.brilabex.traffic.location.AndroidLocationSource;
import com.brilabex.traffic.signal.collector.SignalCollector;
import com.brilabex.traffic.signal.data.SignalInfoEntity;
import com.brilabex.traffic.utils.consent.GdprConsentDialog;
import com.brilabex.traffic.utils.consent.GdprConsentDialogData;
import com.brilabex.traffic.utils.consent.UserConsentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import eventhub.EventHubStandIn;
import io.reactivex.observers.TestObserver;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * Signal and beacon collection, app-usage capture and provider, the SDK's consent dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectorsAndConsentTest {

    private Application app;
    private TrafficDataCollectionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TrafficSdkTest.initWorkManager(app);
        service = TrafficSdkTest.bindCollectionService(app);
    }

    @After
    public void tearDown() {
        TrafficDataSDK.stop();
    }

    @Test
    public void shadowedTelephonyAndWifiGiveSignalReading() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("26201");
        shadowOf(telephony).setNetworkOperatorName("Op");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("26202");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(telephony).setServiceState(serviceState);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.ScanResult scan = new android.net.wifi.ScanResult();
        scan.BSSID = "00:11:22:33:44:55";
        scan.level = -60;
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        AndroidLocationSource source = new AndroidLocationSource(locationManager);
        source.setProviders(LocationManager.GPS_PROVIDER);

        TestObserver<SignalInfoEntity> readings = new SignalCollector(service).observeSignalData(source, telephony,
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), wifi).test();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(locationManager).simulateLocation(TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, SystemClock.elapsedRealtimeNanos(), 52));
        readings.awaitCount(1);
        readings.dispose();

        SignalInfoEntity reading = readings.values().get(0);
        assertEquals("26201", reading.getNetworkOperator());
        assertEquals("26202", reading.getSimOperator());
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, reading.getPrimaryNetworkType());
        assertEquals(ServiceState.STATE_IN_SERVICE, reading.getPhoneState());
        assertEquals("00:11:22:33:44:55", reading.getWifiState().getScanResults().get(0).BSSID);
        assertEquals("Op", reading.getNetworkStateList().get(0).getNetworkOperatorName());
        assertEquals(52, reading.getLocation().getLatitude(), 0);
    }

    private static ScanResult iBeacon(int major) {
        byte[] record = new byte[27];
        byte[] head = {0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < 16; i++) {
            record[6 + i] = (byte) (0xA0 + i);
        }
        record[23] = (byte) major;
        record[25] = 7;
        record[26] = (byte) -59;
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -70, SystemClock.elapsedRealtimeNanos());
    }

    private static long beaconRows(Context context, long expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        long rows;
        while ((rows = beaconRows(context)) != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return rows;
    }

    private static long beaconRows(Context context) {
        try (Cursor cursor = BeaconDbHelper.getDbHelper(context).getReadableDatabase().query("SELECT COUNT(*) FROM " + BeaconDbHelper.SQLITE_BEACONS_TABLE)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void scanResultsGiveBeaconRowsAndABeaconListThatParsesBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SendersTest.connectivity(app, true);
        EventHubStandIn hub = SendersTest.startHub(app, app.getString(R.string.traffic_eventhub_key));
        try {
            BeaconSender.subscribeTo(new BeaconCollector(service).observeBeacons(), app, SenderClientFactory.create(app).blockingGet());
            ScanCallback scan = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
            for (int i = 1; i <= 3; i++) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(i));
            }
            assertEquals(3, beaconRows(app, 3));
            assertTrue(hub.messages().isEmpty());

            for (int i = 4; i <= 10; i++) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, iBeacon(i));
            }
            ProtoBuf.BeaconList list = ProtoBuf.BeaconList.parseFrom(hub.await(1, 10000).get(0).body);
            assertEquals(10, list.getBeaconCount());
            ProtoBuf.Beacon first = list.getBeacon(0);
            assertEquals("a0a1a2a3-a4a5-a6a7-a8a9-aaabacadaeaf", first.getUuid());
            assertEquals(1, first.getMajor());
            assertEquals(7, first.getMinor());
            assertEquals(-59, first.getTxPower());
            assertEquals(-70, first.getRssi());
            assertEquals("00:11:22:33:44:55", first.getAddress());
            assertEquals(0, beaconRows(app, 0));
        } finally {
            hub.stop();
        }
    }

    @Test
    public void packageAddedBroadcastGivesARow_providerQueriesAndDeletes() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.maps";
        info.versionName = "2.1";
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.CAMERA};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).installPackage(info);

        // Robolectric registers manifest receivers by action only (no data scheme), so the
        // broadcast is resolved against the manifest and handed to the receiver it names.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(PackageChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new PackageChangeReceiver().onReceive(app, added);

        ContentResolver resolver = app.getContentResolver();
        long id;
        try (Cursor cursor = resolver.query(AppUsageContentProvider.APP_USAGE_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("com.example.maps", cursor.getString(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_PACKAGE_NAME)));
            assertEquals("Maps", cursor.getString(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_APP_NAME)));
            assertEquals("2.1", cursor.getString(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_INSTALLED_VERSION)));
            assertEquals("android.permission.INTERNET,android.permission.CAMERA,", cursor.getString(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_PERMISSIONS)));
            assertEquals(Intent.ACTION_PACKAGE_ADDED, cursor.getString(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_APP_ACTION)));
            id = cursor.getLong(cursor.getColumnIndex(AppUsageDbHelper.COLUMN_RECORD_ID));
        }
        assertEquals(1, resolver.delete(AppUsageContentProvider.createItemUri(id), null, null));
        try (Cursor cursor = resolver.query(AppUsageContentProvider.APP_USAGE_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    private static TrafficDataSDK.UserConsentCallback recordInto(int[] result) {
        return new TrafficDataSDK.UserConsentCallback() {
            @Override
            public void onResult(int status) {
                result[0] = status;
            }
        };
    }

    private static void click(FragmentManager fragments, int buttonId) {
        Fragment top = fragments.getFragments().get(fragments.getFragments().size() - 1);
        Button button = top.getView().findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultDialogDeclineStores2AndCallsBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] result = {-1};
        GdprConsentDialog dialog = new GdprConsentDialog();
        dialog.setResultCallback(recordInto(result));
        dialog.show(activity.getSupportFragmentManager(), "user_consent_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.neutral_button).getVisibility());
        assertEquals("Decline", ((Button) dialog.getView().findViewById(R.id.negative_button)).getText().toString());

        click(activity.getSupportFragmentManager(), R.id.negative_button);
        assertEquals(2, result[0]);
        assertEquals(2, UserConsentManager.isUserConsentGiven(app));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void neutralStepsToNextScreen_agreeStores0AndCallsBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrafficDataSDK.initialize(app, new Configuration.DefaultBuilder().build(app));
        int[] result = {-1};
        GdprConsentDialogData data = new GdprConsentDialogData.Builder()
                .addNewScreen().setTitle(R.string.consent_dialog_title)
                .setPositiveButtonText(R.string.consent_dialog_positive_button_text)
                .setNeutralButtonText(R.string.consent_dialog_title)
                .addNewScreen().setDescription(R.string.consent_dialog_description)
                .setPositiveButtonText(R.string.consent_dialog_positive_button_text)
                .setNegativeButtonText(R.string.consent_dialog_negative_button_text)
                .build();
        TrafficDataSDK.requestUserConsent(new TrafficDataSDK.UserConsentCallback() {
            @Override
            public void onResult(UserConsentManager consent) {
                consent.showConsentDialog(activity.getSupportFragmentManager(), data, recordInto(result));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();

        click(fragments, R.id.neutral_button);
        assertEquals(2, fragments.getFragments().size());
        assertEquals(-1, result[0]);
        assertEquals(1, UserConsentManager.isUserConsentGiven(app));

        click(fragments, R.id.positive_button);
        assertEquals(0, result[0]);
        assertEquals(0, TrafficDataSDK.isUserConsentGiven());
        assertTrue(fragments.getFragments().isEmpty());
    }
}
