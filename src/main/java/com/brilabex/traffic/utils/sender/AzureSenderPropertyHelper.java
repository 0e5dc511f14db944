package com.brilabex.traffic.utils.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brilabex.traffic.utils.Utils;

import java.net.HttpURLConnection;

public abstract class AzureSenderPropertyHelper {

    void setCommonProperties(@NonNull Context context, @NonNull HttpURLConnection connection, @NonNull SenderClientFactory.Builder deviceData) {
        connection.setRequestProperty("a", deviceData.b());
        connection.setRequestProperty("v", deviceData.c());
        connection.setRequestProperty("l", deviceData.g());
        connection.setRequestProperty("p", deviceData.i());
        connection.setRequestProperty("m", deviceData.f());
        connection.setRequestProperty("b", deviceData.e());
        connection.setRequestProperty("o", deviceData.h());
        // The timestamp is taken when headers are set, so each retry carries a fresh value.
        connection.setRequestProperty("s", String.valueOf(Utils.Conversion.unixTimeInMillisToBrilabexTimeInSeconds(System.currentTimeMillis())));
    }

    void setConnectionProperties(@NonNull Context context, @NonNull HttpURLConnection connection) {
        // nothing needed
    }
}
