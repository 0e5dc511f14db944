/*
 * Extends the base headers with device id, advertising id and the limit-ad-tracking flag, but only
 * when the consent check passes. It always sets a consent header whose value comes from
 * ConsentFlagTransform applied to "1" or "0".
 */
package com.brilabex.traffic.utils.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brilabex.traffic.utils.consent.UserConsentManager;

import java.net.HttpURLConnection;

public class AzureSenderPropertyHelperImpl extends AzureSenderPropertyHelper {

    private boolean isUserConsentGiven(@NonNull Context context) {
        // Consent counts as given only when UserConsentManager returns 0; any other value is
        // treated as not given.
        return UserConsentManager.isUserConsentGiven(context) == 0;
    }

    @Override
    public void setCommonProperties(@NonNull Context context, @NonNull HttpURLConnection connection, @NonNull SenderClientFactory.Builder deviceData) {
        // The base headers are set before the consent check, so they are sent whether or not
        // consent is given.
        super.setCommonProperties(context, connection, deviceData);

        if (isUserConsentGiven(context)) {
            connection.setRequestProperty("d", deviceData.getDeviceId());
            connection.setRequestProperty("t", deviceData.getAdvertisingId());
            connection.setRequestProperty("r", String.valueOf(deviceData.isLimitAdTrackingEnabled()));
        }
    }

    @Override
    public void setConnectionProperties(@NonNull Context context, @NonNull HttpURLConnection connection) {
        connection.setRequestProperty("c", ConsentFlagTransform.apply(isUserConsentGiven(context) ? "1" : "0").toString());
    }
}
