/*
 * Sets the request headers that every Event Hub post carries: app id, version, locale, platform,
 * model, brand and OS version from the device data, plus a send time in seconds.
 */
package com.brilabex.traffic.utils.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brilabex.traffic.utils.Utils;

import java.net.HttpURLConnection;

public abstract class AzureSenderPropertyHelper {

    void setCommonProperties(@NonNull Context context, @NonNull HttpURLConnection connection, @NonNull SenderClientFactory.Builder deviceData) {
        connection.setRequestProperty("a", deviceData.getAppId());
        connection.setRequestProperty("v", deviceData.getAppVersion());
        connection.setRequestProperty("l", deviceData.getLocale());
        connection.setRequestProperty("p", deviceData.getPlatform());
        connection.setRequestProperty("m", deviceData.getModel());
        connection.setRequestProperty("b", deviceData.getBrand());
        connection.setRequestProperty("o", deviceData.getOsVersion());
        // The send time is taken when the headers are set, so each retry gets its own value.
        connection.setRequestProperty("s", String.valueOf(Utils.Conversion.unixTimeInMillisToBrilabexTimeInSeconds(System.currentTimeMillis())));
    }

    /**
     * Default hook that adds nothing; AzureSenderPropertyHelperImpl overrides it.
     */
    void setConnectionProperties(@NonNull Context context, @NonNull HttpURLConnection connection) {
        // nothing needed
    }
}
