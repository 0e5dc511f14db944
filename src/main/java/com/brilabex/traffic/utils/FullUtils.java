/*
 * Changes the enabled state of PackageChangeReceiver through PackageManager, passing DONT_KILL_APP
 * on each change. One method disables the receiver only while it still has its default state. The
 * other switches it between the explicit enabled and disabled states on request.
 */
package com.brilabex.traffic.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brilabex.traffic.appusage.collection.PackageChangeReceiver;

public class FullUtils {

    public static void disablePackageChangeReceiverInDefaultState(Context context) {
        ComponentName componentName = new ComponentName(context, PackageChangeReceiver.class);
        int defaultState = context.getPackageManager().getComponentEnabledSetting(componentName);
        // Only the default state is changed, so an explicit state already set by
        // enablePackageChangeReceiver is kept.
        if(defaultState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Enables or disables PackageChangeReceiver.
     * Need to pass true if is needed that PackageChangeReceiver will be enabled
     * @param enable flag defining if receiver will be enabled
     */
    public static void enablePackageChangeReceiver(Context context, boolean enable) {
        ComponentName componentName = new ComponentName(context, PackageChangeReceiver.class);
        int state = context.getPackageManager().getComponentEnabledSetting(componentName);
        PackageManager packageManager = context.getPackageManager();
        // Acts only on an explicit state. A receiver still in COMPONENT_ENABLED_STATE_DEFAULT is
        // left unchanged by either flag, as is one already in the requested state.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED && !enable) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && enable) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
