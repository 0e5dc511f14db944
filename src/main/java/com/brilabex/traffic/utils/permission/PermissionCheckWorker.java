package com.brilabex.traffic.utils.permission;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brilabex.traffic.Configuration;
import com.brilabex.traffic.TrafficDataCollectionService;
import com.brilabex.traffic.utils.Logger;
import com.brilabex.traffic.utils.Utils;

import java.util.Set;

public class PermissionCheckWorker extends Worker {

    public static final String FINE_LOCATION_PERMISSION_TASK_TAG = "fine_permission_permission_task";
    public static final String COARSE_LOCATION_PERMISSION_TASK_TAG = "coarse_permission_permission_task";

    public PermissionCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        Logger.info("Check location permission");

        Set<String> tags = getTags();

        // The worker has to be enqueued with at least one of the two tags; any other work that
        // reaches it takes the fail result without checking permissions.
        if (!tags.contains(FINE_LOCATION_PERMISSION_TASK_TAG) && !tags.contains(COARSE_LOCATION_PERMISSION_TASK_TAG)) {

            Logger.info("Permission NOT granted");
            return ListenableWorker.Result.failure(); //This is fail case.
        }

        Context context = getApplicationContext();

        // Only fine location starts collection; coarse-only access falls through to the else
        // branch.
        if (Utils.Permissions.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            // The notification uses a fixed id, so posting it again replaces the earlier one
            // instead of stacking a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(TrafficDataCollectionService.NOTIFICATION_ID, Configuration.Builder.getDefaultInLibNotification(context));
                }
            }

            // A worker runs in the background, where O and later allow only a foreground-service
            // start (the service then calls startForeground). Both return null when the service
            // cannot be found, which gives a different result than a successful start.
            Intent intent = new Intent(context, TrafficDataCollectionService.class);
            ComponentName componentName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.startForegroundService(intent) : context.startService(intent);

            if (componentName != null) {
                return ListenableWorker.Result.success();
            } else {
                return ListenableWorker.Result.retry();
            }
        } else {
            //Currently if only Coarse permission is granted then nothing will be done.
            return ListenableWorker.Result.retry();
        }
    }
}
