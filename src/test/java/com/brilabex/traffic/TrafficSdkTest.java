/*
 * Drives the traffic SDK under Robolectric. It covers start and stop through TrafficDataSDK, the
 * collection service's reaction to the process lifecycle, the fix filter of TrafficDataCollector,
 * the permission and heartbeat workers, and the consent codes. The static helpers are also called
 * from SendersTest. setUp installs a synchronous WorkManager and registers the service's binder,
 * and tearDown stops the SDK before destroying that service. Several steps poll for up to ten
 * seconds, because listeners and work states can appear after the call that triggers them returns.
 */
package com.brilabex.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.brilabex.traffic.location.AndroidLocationSource;
import com.brilabex.traffic.movement.collector.TrafficDataCollector;
import com.brilabex.traffic.movement.data.FcdEntity;
import com.brilabex.traffic.utils.job.JobHeartbeat;
import com.brilabex.traffic.utils.permission.PermissionCheckWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/**
 * Traffic SDK core: start/stop, process life cycle, traffic collection, workers, consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficSdkTest {

    private Application app;
    private LocationManager locationManager;
    private ServiceController<TrafficDataCollectionService> serviceController;

    /**
     * The device's part: binding the collection service hands over its binder (Robolectric's
     * default is none, which the SDK cannot stop).
     */
    static TrafficDataCollectionService bindCollectionService(Application app) {
        TrafficDataCollectionService service = Robolectric.buildService(TrafficDataCollectionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TrafficDataCollectionService.class), service.onBind(null));
        return service;
    }

    /** WorkManager with synchronous executors and the SDK's worker factory. */
    static void initWorkManager(Context context) {
        // Both executors run each task directly on the thread that submits it. setDelegate makes
        // WorkManager.getInstance return this instance for the rest of the test.
        androidx.work.Configuration cfg = new androidx.work.Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setWorkerFactory(new TrafficDataSDKWorkerFactory()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, cfg, new WorkManagerTaskExecutor(cfg.getTaskExecutor()), true));
    }

    /**
     * Longitude is fixed at 13.4 and the wall time is now. elapsedNanos places the fix on the
     * realtime clock, which the tests vary to space fixes apart or to make them current.
     */
    static Location fix(String provider, float accuracy, long elapsedNanos, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(13.4);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(elapsedNanos);
        return location;
    }

    /**
     * Waiting on the enqueue result only covers WorkManager accepting the request; awaitWork then
     * polls for the outcome.
     */
    static WorkInfo runWork(Context context, OneTimeWorkRequest request) throws Exception {
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        return awaitWork(context, request);
    }

    /**
     * Each pass idles the main looper so callbacks posted there run, then reads the state. It
     * loops only while the work is RUNNING and under ten seconds have passed. ENQUEUED (for
     * instance after a retry), SUCCEEDED or FAILED therefore return at once.
     */
    static WorkInfo awaitWork(Context context, OneTimeWorkRequest request) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        WorkInfo info;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
        } while (info.getState() == WorkInfo.State.RUNNING && System.currentTimeMillis() < end && sleep());
        return info;
    }

    private static boolean sleep() throws InterruptedException {
        Thread.sleep(20);
        return true;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        initWorkManager(app);
        // This is the same binder registration as bindCollectionService, but the controller is
        // kept so tearDown can destroy the service.
        serviceController = Robolectric.buildService(TrafficDataCollectionService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TrafficDataCollectionService.class), serviceController.get().onBind(null));
    }

    @After
    public void tearDown() {
        // The SDK is stopped before its service is destroyed. As the first test shows, stop lets a
        // later initialize succeed instead of throwing.
        TrafficDataSDK.stop();
        serviceController.destroy();
    }

    private Configuration config() {
        // The title "HUD" is what the background test reads back from the foreground notification.
        return new Configuration.DefaultBuilder().setNotificationTitle("HUD").setNotificationContent("running").build(app);
    }

    private WorkInfo.State heartbeatState() throws Exception {
        // The heartbeat is unique work named "JobHeartbeat", and get(0) reads the first entry
        // under that name.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("JobHeartbeat").get().get(0).getState();
    }

    @Test
    public void initializeStartsServiceAndHeartbeat_secondThrows_stopStopsBoth() throws Exception {
        // The service must be started with a notification extra, and the heartbeat must be
        // enqueued. A repeated initialize without stop throws.
        TrafficDataSDK.initialize(app, config());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrafficDataCollectionService.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra(TrafficDataCollectionService.INTENT_NOTIFICATION));
        assertEquals(WorkInfo.State.ENQUEUED, heartbeatState());
        assertThrows(IllegalStateException.class, () -> TrafficDataSDK.initialize(app, config()));

        TrafficDataSDK.stop();
        assertEquals(TrafficDataCollectionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WorkInfo.State.CANCELLED, heartbeatState());
        // initialize works again after stop
        TrafficDataSDK.initialize(app, config());
    }

    @Test
    public void backgroundShowsNotificationAndUsesGps_foregroundSwitchesBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TrafficDataSDK.initialize(app, config());
        // Delivers the intent that initialize produced to the service, as the system would when
        // starting it.
        serviceController.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // While resumed, the service must listen to the passive provider. ON_PAUSE must show the
        // foreground notification titled from config() and switch to GPS. A later ON_RESUME must
        // drop the notification and return to passive.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        awaitListener(LocationManager.PASSIVE_PROVIDER);

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertEquals("HUD", shadowOf(serviceController.get()).getLastForegroundNotification().extras.getString("android.title"));
        awaitListener(LocationManager.GPS_PROVIDER);

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertTrue(shadowOf(serviceController.get()).isForegroundStopped());
        awaitListener(LocationManager.PASSIVE_PROVIDER);
        // ON_STOP takes the shared process lifecycle out of the resumed state before the test
        // ends.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Polls for up to ten seconds for a listener on the provider, then requires exactly one.
     */
    private void awaitListener(String provider) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(locationManager).getLocationUpdateListeners(provider).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(provider).size());
    }

    @Test
    public void tenValidGpsFixesStartTheFlow_mockAndInaccurateFixesAreDropped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AndroidLocationSource source = new AndroidLocationSource(locationManager);
        source.setProviders(LocationManager.GPS_PROVIDER);
        // The collector is fed only by GPS, through an AndroidLocationSource wired to the shadowed
        // LocationManager.
        TestObserver<FcdEntity> entities = new TrafficDataCollector(serviceController.get()).observeTrafficData(source).test();
        awaitListener(LocationManager.GPS_PROVIDER);

        // The ten fixes are 6 s apart on the realtime clock, from t+6 s to t+60 s, all 5 m
        // accurate at latitude 50. The first entity is awaited after all ten and must carry
        // latitude 50.
        long t = SystemClock.elapsedRealtimeNanos();
        for (int i = 1; i <= 10; i++) {
            shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 5, t + TimeUnit.SECONDS.toNanos(6 * i), 50));
        }
        entities.awaitCount(1);
        // The mock fix (latitude 51) and the 25 m fix (latitude 52) must be dropped. The second
        // entity then comes from the accurate fix at latitude 53, keeping the 6 s spacing at t+78
        // s.
        Location mock = fix(LocationManager.GPS_PROVIDER, 5, t + TimeUnit.SECONDS.toNanos(66), 51);
        mock.setMock(true);
        shadowOf(locationManager).simulateLocation(mock);
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 25, t + TimeUnit.SECONDS.toNanos(72), 52));
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 5, t + TimeUnit.SECONDS.toNanos(78), 53));
        entities.awaitCount(2);

        assertEquals(2, entities.valueCount());
        assertTrue(entities.values().get(0).createDataOutputFormat().contains("\t50.000000\t"));
        assertTrue(entities.values().get(1).createDataOutputFormat().contains("\t53.000000\t"));
        entities.dispose();
    }

    @Test
    public void permissionWorkerResults() throws Exception {
        OneTimeWorkRequest untagged = new OneTimeWorkRequest.Builder(PermissionCheckWorker.class).build();
        // A request carrying neither permission tag fails.
        assertEquals(WorkInfo.State.FAILED, runWork(app, untagged).getState());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        OneTimeWorkRequest coarse = new OneTimeWorkRequest.Builder(PermissionCheckWorker.class)
                .addTag(PermissionCheckWorker.COARSE_LOCATION_PERMISSION_TASK_TAG).build();
        // With only coarse permission granted, the coarse-tagged check comes back ENQUEUED after
        // one attempt. That is how WorkManager shows a run that asked for a retry.
        WorkInfo retried = runWork(app, coarse);
        assertEquals(WorkInfo.State.ENQUEUED, retried.getState());
        assertEquals(1, retried.getRunAttemptCount());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OneTimeWorkRequest fine = new OneTimeWorkRequest.Builder(PermissionCheckWorker.class)
                .addTag(PermissionCheckWorker.FINE_LOCATION_PERMISSION_TASK_TAG).build();
        // With fine permission, the fine-tagged check succeeds and starts the collection service.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(app, fine).getState());
        assertEquals(TrafficDataCollectionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void heartbeatFailsWithoutPermission() throws Exception {
        assertEquals(WorkInfo.State.FAILED, runWork(app, new OneTimeWorkRequest.Builder(JobHeartbeat.class).build()).getState());
    }

    /**
     * No fix has been simulated before, so the heartbeat has no cached position and must register
     * a network listener. The network fix is then fed at the current elapsed time and latitude 49,
     * and the work is awaited.
     */
    private WorkInfo.State heartbeatWithNetworkFix(float accuracy) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(JobHeartbeat.class).build();
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();
        awaitListener(LocationManager.NETWORK_PROVIDER);
        shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, accuracy, SystemClock.elapsedRealtimeNanos(), 49));
        return awaitWork(app, request).getState();
    }

    @Test
    public void heartbeatWithoutCachedFixTakesAccurateNetworkFix_rejectsInaccurateOneWithoutGps() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With no GPS fix arriving, a 40 m network fix is accepted and an 80 m one rejected, so
        // the acceptance limit lies between those accuracies.
        assertEquals(WorkInfo.State.SUCCEEDED, heartbeatWithNetworkFix(40));
        assertEquals(WorkInfo.State.FAILED, heartbeatWithNetworkFix(80));
    }

    @Test
    public void consentCallsStoreAndReportCodes() {
        // The codes run as follows: 2 before initialize and 1 after it. requestUserConsent reports
        // the stored code through the callback. setUserConsent(0) stores 0, revokeUserConsent
        // reports and stores 2, and 3 is rejected.
        assertEquals(2, TrafficDataSDK.isUserConsentGiven());
        TrafficDataSDK.initialize(app, config());
        assertEquals(1, TrafficDataSDK.isUserConsentGiven());
        // The value is held in a one-element array because the anonymous callback can only capture
        // effectively final locals.
        int[] result = {-1};
        TrafficDataSDK.UserConsentCallback callback = new TrafficDataSDK.UserConsentCallback() {
            @Override
            public void onResult(int status) {
                result[0] = status;
            }
        };
        TrafficDataSDK.requestUserConsent(callback);
        assertEquals(1, result[0]);

        TrafficDataSDK.setUserConsent(0);
        assertEquals(0, TrafficDataSDK.isUserConsentGiven());
        TrafficDataSDK.requestUserConsent(callback);
        assertEquals(0, result[0]);

        TrafficDataSDK.revokeUserConsent(callback);
        assertEquals(2, result[0]);
        assertEquals(2, TrafficDataSDK.isUserConsentGiven());
        assertThrows(IllegalArgumentException.class, () -> TrafficDataSDK.setUserConsent(3));
    }
}
