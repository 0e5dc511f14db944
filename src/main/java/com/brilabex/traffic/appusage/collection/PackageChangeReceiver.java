/*
 * Records one row for each received broadcast that carries a data URI, taking the package name
 * from that URI. storeAppUsageInfo first fills in device readings from Utils.Device and the
 * broadcast action. It then adds version, permission, label and system-flag details looked up
 * through PackageManager. Last, it inserts the row through the app-usage content provider. If a
 * lookup throws NameNotFoundException, the remaining lookups are skipped, but the row is still
 * inserted with whatever columns were already put.
 */
package com.brilabex.traffic.appusage.collection;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brilabex.traffic.appusage.database.AppUsageContentProvider;
import com.brilabex.traffic.appusage.database.AppUsageDbHelper;
import com.brilabex.traffic.utils.Utils;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DEVELOP", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

        // Both checks are needed because storeAppUsageInfo reads the package name from the data
        // URI without testing it again; a broadcast with no data is dropped and nothing is stored.
        if (intent != null && intent.getData() != null) {
            storeAppUsageInfo(context, intent);
        }
    }

    private void storeAppUsageInfo(Context context, Intent intent) {
        // For a package URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();

        ContentValues values = new ContentValues();
        values.put(AppUsageDbHelper.COLUMN_TIMESTAMP, System.currentTimeMillis());
        values.put(AppUsageDbHelper.COLUMN_DEVICE_OS_VERSION, Utils.Device.getOsVersion());
        values.put(AppUsageDbHelper.COLUMN_INTERNAL_STORAGE_CAPACITY, Utils.Device.getTotalInternalStorage());
        values.put(AppUsageDbHelper.COLUMN_INTERNAL_STORAGE_USED_CAPACITY, Utils.Device.getUsedInternalStorage());
        values.put(AppUsageDbHelper.COLUMN_EXTERNAL_STORAGE_CAPACITY, Utils.Device.getTotalExternalStorage(context));
        values.put(AppUsageDbHelper.COLUMN_EXTERNAL_STORAGE_USED_CAPACITY, Utils.Device.getUsedExternalStorage(context));
        values.put(AppUsageDbHelper.COLUMN_BATTERY_LEVEL, Utils.Device.getBatteryLevel(context));
        values.put(AppUsageDbHelper.COLUMN_CHARGING_STATUS, Utils.Device.getBatteryChargerState(context));
        values.put(AppUsageDbHelper.COLUMN_APP_ACTION, intent.getAction());
        values.put(AppUsageDbHelper.COLUMN_PACKAGE_NAME, packageName);

        PackageManager manager = context.getPackageManager();
        try {
            // get PackageInfo including permission list
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // The numeric versionCode goes into the app-version column, and the versionName string
            // goes into the installed-version column.
            values.put(AppUsageDbHelper.COLUMN_APP_VERSION, packageInfo.versionCode);
            values.put(AppUsageDbHelper.COLUMN_INSTALLED_VERSION, packageInfo.versionName);

            // store permission list as comma separated string
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                StringBuilder builder = new StringBuilder();
                // Every entry is followed by a comma, so permissions A and B give "A,B,". When
                // requestedPermissions is null, the permissions column is left out of the row
                // entirely.
                for (String permission : permissions) {
                    builder.append(permission).append(",");
                }
                values.put(AppUsageDbHelper.COLUMN_PERMISSIONS, builder.toString());
            }

            // get app name from application info
            ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, 0);
            String appName = manager.getApplicationLabel(applicationInfo).toString();
            values.put(AppUsageDbHelper.COLUMN_APP_NAME, appName);

            // store integer flag equals 1 when app is system app
            values.put(AppUsageDbHelper.COLUMN_IS_SYSTEM_APP, (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
        } catch (PackageManager.NameNotFoundException err) {
            // ignored: the record is stored without package details
        }

        // This URI is the only one the provider's insert accepts. After a NameNotFoundException
        // control lands here directly, so columns put before the failure stay in the row and the
        // later ones stay unset.
        context.getContentResolver().insert(AppUsageContentProvider.APP_USAGE_CONTENT_URI, values);
    }
}
