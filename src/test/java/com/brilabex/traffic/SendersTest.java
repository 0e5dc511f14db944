/*
 * Exercises the SDK's upload path against an EventHubStandIn server that records every request and
 * each accepted message. setUp prepares WorkManager and the collection service binding through
 * TrafficSdkTest's helpers. It then starts the hub on the port named in the endpoint resource and
 * reports the network as connected. tearDown stops both the SDK and the hub. Each test pushes
 * records through a sender, from a heartbeat run or a PublishSubject, then checks the body format
 * and the counts of messages and requests.
 */
package com.brilabex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

import eventhub.EventHubStandIn;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import com.brilabex.traffic.utils.sender.SenderClientFactory;

/**
 * The senders against the Event Hub stand-in: formats, retries, connectivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendersTest {

    private Application app;
    private EventHubStandIn hub;

    /**
     * The port is everything after the last colon of the endpoint resource, so an endpoint ending
     * in ":9000" starts the hub on 9000. The key name comes from resources, while the key itself
     * is a parameter.
     */
    static EventHubStandIn startHub(Context context, String key) throws Exception {
        String endpoint = context.getString(R.string.traffic_eventhub_endpoint);
        return new EventHubStandIn(Integer.parseInt(endpoint.substring(endpoint.lastIndexOf(':') + 1)),
                context.getString(R.string.traffic_eventhub_key_name), key);
    }

    /**
     * The broadcast is sticky, so receivers registered after this call still get the latest state.
     * EXTRA_NO_CONNECTIVITY carries the inverse of connected.
     */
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

    /**
     * Ten records with latitudes 0 through 9. The request counts in the tests below expect each
     * such batch to become one request.
     */
    private void sendBatch(PublishSubject<FcdEntity> source) {
        for (int i = 0; i < 10; i++) {
            source.onNext(entity(i));
        }
    }

    @Test
    public void heartbeatRunSendsOneRecord() throws Exception {
        // A granted fine permission and a current GPS fix at latitude 48 give the heartbeat worker
        // a position to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, SystemClock.elapsedRealtimeNanos(), 48));

        assertEquals(WorkInfo.State.SUCCEEDED, TrafficSdkTest.runWork(app, new OneTimeWorkRequest.Builder(JobHeartbeat.class).build()).getState());
        List<EventHubStandIn.Message> messages = hub.messages();
        assertEquals(1, messages.size());
        assertEquals("heartbeat", messages.get(0).hub);
        // The body must hold latitude 48 with six decimals between tabs and end with a
        // tab-separated 0. Its only newline must be the last character, so exactly one record line
        // is sent.
        String body = new String(messages.get(0).body, StandardCharsets.UTF_8);
        assertTrue(body.contains("\t48.000000\t") && body.endsWith("\t0\n") && body.indexOf('\n') == body.length() - 1);
    }

    @Test
    public void signalDataArrivesInItsFormat() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperatorName("Op");
        SignalInfoEntity signal = new SignalInfoEntity(telephony, "AT", TrafficSdkTest.fix(LocationManager.GPS_PROVIDER, 5, 0, 47), true);
        // The first message's body is read as a JSON array whose first object keeps the country
        // code under mCountryCode.
        SignalSender.subscribeTo(Observable.just(signal), app, builder());
        assertEquals("AT", JsonParser.parseString(new String(hub.await(1, 10000).get(0).body, StandardCharsets.UTF_8))
                .getAsJsonArray().get(0).getAsJsonObject().get("mCountryCode").getAsString());
    }

    @Test
    public void serverErrorIsRetried_badRequestIsNot() throws Exception {
        PublishSubject<FcdEntity> source = PublishSubject.create();
        TrafficDataSender.subscribeTo(source, app, builder());

        // A 500 on the first request must lead to a second request: one message is delivered after
        // two requests.
        hub.failNext(1, 500);
        sendBatch(source);
        assertEquals(1, hub.await(1, 10000).size());
        assertEquals(2, hub.requests());

        // A 400 is not retried. The first of the next two batches is lost and the second arrives,
        // giving two messages in total over four requests.
        hub.failNext(1, 400);
        sendBatch(source);
        sendBatch(source);
        assertEquals(2, hub.await(2, 10000).size());
        assertEquals(4, hub.requests());
    }

    @Test
    public void nothingIsSentWhileDisconnected() throws Exception {
        // The ten records pushed while disconnected must never reach the hub. After reconnecting,
        // the main looper is idled so the connectivity change is handled. The eleven further
        // records must then yield exactly one message in one request.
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
