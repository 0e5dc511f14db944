package com.brilabex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;

import com.brilabex.traffic.beacons.data.ProtoBuf;
import com.brilabex.traffic.beacons.sender.BeaconSender;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.movement.sender.TrafficDataSender;
import com.brilabex.traffic.signal.data.SignalInfoEntity;
import com.brilabex.traffic.signal.sender.SignalSender;
import com.brilabex.traffic.utils.job.JobHeartbeat;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eventhub.EventHubStandIn;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import sdk.sender.client.SenderClientFactory;

/**
 * The senders against the Event Hub stand-in: formats, retries, signature, connectivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendersTest {

    private Application app;
    private EventHubStandIn hub;

    static EventHubStandIn startHub(Context context, String key) throws Exception {
        String endpoint = context.getString(R.string.traffic_eventhub_endpoint);
        return new EventHubStandIn(Integer.parseInt(endpoint.substring(endpoint.lastIndexOf(':') + 1)),
                context.getString(R.string.traffic_eventhub_key_name), key);
    }

    static void connectivity(Context context, boolean connected) {
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TrafficSdkTest.initWorkManager(app);
        TrafficSdkTest.bindCollectionService(app);
        hub = startHub(app, app.getString(R.string.traffic_eventhub_key));
        connectivity(app, true);
    }

    @After
    public void tearDown() {
        TrafficDataSDK.stop();
        hub.stop();
    }

    private static FcdEntity entity(double latitude) {
        return new FcdEntity(TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, 0, latitude), "DE", false);
    }

    private SenderClientFactory.Builder builder() {
        return SenderClientFactory.create(app).blockingGet();
    }

    private void sendBatch(PublishSubject<FcdEntity> source) {
        for (int i = 0; i < 10; i++) {
            source.onNext(entity(i));
        }
    }

    @Test
    public void fixesFedToStartedSdkArriveAsTrafficData() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<TrafficDataCollectionService> service = Robolectric.buildService(TrafficDataCollectionService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrafficDataCollectionService.class), service.get().onBind(null));
        TrafficDataSDK.initialize(app, new Configuration.DefaultBuilder().build(app));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        // Fixes 6 s apart until the traffic data arrives: the traffic collector may subscribe after
        // the signal collector, and needs 10 fixes for the flow and 10 entities for a batch.
        long t = SystemClock.elapsedRealtimeNanos();
        end = System.currentTimeMillis() + 10000;
        for (int i = 1; hub.messages().stream().noneMatch(m -> m.hub.equals("traffic")) && System.currentTimeMillis() < end; i++) {
            shadowOf(locationManager).simulateLocation(TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, t + TimeUnit.SECONDS.toNanos(6 * i), 50));
            Thread.sleep(10);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        service.destroy();

        EventHubStandIn.Message traffic = hub.messages().stream().filter(m -> m.hub.equals("traffic")).findFirst().get();
        String[] lines = new String(traffic.body, StandardCharsets.UTF_8).split("\n");
        assertEquals(10, lines.length);
        assertTrue(lines[9].contains("\t50.000000\t13.400000\t") && lines[9].endsWith("\tgps\t\t1"));
        assertEquals(app.getPackageName(), traffic.headers.get("a"));
        assertEquals("0", traffic.headers.get("c"));
    }

    @Test
    public void heartbeatRunSendsOneRecord() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, SystemClock.elapsedRealtimeNanos(), 48));

        assertEquals(WorkInfo.State.SUCCEEDED, TrafficSdkTest.runWork(app, new OneTimeWorkRequest.Builder(JobHeartbeat.class).build()).getState());
        List<EventHubStandIn.Message> messages = hub.messages();
        assertEquals(1, messages.size());
        assertEquals("heartbeat", messages.get(0).hub);
        String body = new String(messages.get(0).body, StandardCharsets.UTF_8);
        assertTrue(body.contains("\t48.000000\t") && body.endsWith("\t0\n") && body.indexOf('\n') == body.length() - 1);
    }

    @Test
    public void signalAndBeaconDataArriveInTheirFormats() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Op");
        SignalInfoEntity signal = new SignalInfoEntity(telephony, "AT", TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, 0, 47), true);
        SignalSender.subscribeTo(Observable.just(signal), app, builder());
        assertEquals("AT", JsonParser.parseString(new String(hub.await(1, 10000).get(0).body, StandardCharsets.UTF_8))
                .getAsJsonArray().get(0).getAsJsonObject().get("mCountryCode").getAsString());

        ProtoBuf.Beacon[] beacons = new ProtoBuf.Beacon[10];
        for (int i = 0; i < beacons.length; i++) {
            beacons[i] = ProtoBuf.Beacon.newBuilder().setUuid("u" + i).setMajor(i + 1).build();
        }
        BeaconSender.subscribeTo(Observable.fromArray(beacons), app, builder());
        EventHubStandIn.Message message = hub.await(2, 10000).get(1);
        assertEquals("beacons", message.hub);
        ProtoBuf.BeaconList list = ProtoBuf.BeaconList.parseFrom(message.body);
        assertEquals(10, list.getBeaconCount());
        assertEquals(beacons[9], list.getBeacon(9));
    }

    @Test
    public void serverErrorIsRetried_badRequestIsNot() throws Exception {
        PublishSubject<FcdEntity> source = PublishSubject.create();
        TrafficDataSender.subscribeTo(source, app, builder());

        hub.failNext(1, 500);
        sendBatch(source);
        assertEquals(1, hub.await(1, 10000).size());
        assertEquals(2, hub.requests());

        hub.failNext(1, 400);
        sendBatch(source);
        sendBatch(source);
        assertEquals(2, hub.await(2, 10000).size());
        assertEquals(4, hub.requests());
    }

    @Test
    public void badSignatureIsRefused() throws Exception {
        hub.stop();
        hub = startHub(app, "another-key");
        PublishSubject<FcdEntity> source = PublishSubject.create();
        TrafficDataSender.subscribeTo(source, app, builder());
        sendBatch(source);
        long end = System.currentTimeMillis() + 10000;
        while (hub.requests() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(1, hub.requests());
        assertTrue(hub.messages().isEmpty());
    }

    @Test
    public void nothingIsSentWhileDisconnected() throws Exception {
        connectivity(app, false);
        PublishSubject<FcdEntity> source = PublishSubject.create();
        TrafficDataSender.subscribeTo(source, app, builder());
        sendBatch(source);
        connectivity(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        source.onNext(entity(80));
        sendBatch(source);

        assertEquals(1, hub.await(1, 10000).size());
        assertEquals(1, hub.requests());
    }
}
