/*
 * Posts a batch of T records to an Azure Event Hub over HTTPS and reports whether the hub accepted
 * it. Subclasses serialize the records in writeData and name the hub in getEventHubPath. This
 * class builds the URL, signs a SharedAccessSignature header with HMAC-SHA256, adds headers
 * through AzureSenderPropertyHelperImpl, and retries some failures. Sending is skipped while the
 * Sender base class reports no connectivity.
 */
package com.brilabex.traffic.utils.sender;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilabex.traffic.utils.Logger;

import com.brilabex.traffic.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class AzureSender<T> extends Sender<T> {

    private final AzureSenderPropertyHelperImpl mSenderPropertyHelper;

    /**
     * Counts extra attempts after the first failure, so one send makes at most four requests.
     */
    private static final int MAX_RETRIES = 3;
    private static final int RESPONSE_CODE_SUCCESS_CREATED = 201;
    private static final int RESPONSE_CODE_BAD_REQUEST = 400;

    protected @NonNull final Context mAppContext;
    private final @NonNull SenderClientFactory.Builder mDeviceData;

    public AzureSender(@NonNull Context appContext, @NonNull SenderClientFactory.Builder deviceData) {
        mAppContext = appContext.getApplicationContext();
        mDeviceData = deviceData;
        mSenderPropertyHelper = new AzureSenderPropertyHelperImpl();
    }

    /**
     * Generates a SharedAccessSignature token based on the provided key name, key and endpoint url
     */
    private static String generateEventHubSharedAccessSignatureToken(URL url, String keyName, String key, Date expiry) {
        if (url == null) {
            return null;
        }
        try {
            // The signed text is the URL-encoded host, a newline, and the expiry in whole epoch
            // seconds, for example 3,600,500 ms becomes 3600; the same number goes into the se
            // field.
            long expirySinceEpochInSeconds = TimeUnit.MILLISECONDS.toSeconds(expiry.getTime());
            String encodedServicebusUrl = URLEncoder.encode(url.getHost(), "UTF-8");
            String signatureData = String.format(Locale.ENGLISH, "%s\n%d", encodedServicebusUrl, expirySinceEpochInSeconds);
            // The key string's bytes form the HMAC key, and the Base64 digest is URL-encoded
            // before it goes into the token; any exception here yields null.
            SecretKeySpec hmacSigningKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(hmacSigningKey);
            String signatureHmac = android.util.Base64.encodeToString(hmac.doFinal(signatureData.getBytes()), android.util.Base64.NO_WRAP);
            String signatureHmacUrlEncoded = URLEncoder.encode(signatureHmac, "UTF-8");
            return String.format(Locale.ENGLISH, "SharedAccessSignature sr=%s&sig=%s&se=%d&skn=%s", encodedServicebusUrl, signatureHmacUrlEncoded, expirySinceEpochInSeconds, keyName);
        } catch (Exception e) {
            Logger.error("Generate signature token failed", e);
            return null;
        }
    }

    private @Nullable URL getUrl(String serviceNamespace, String eventHubPath) {
        try {
            // A null return makes openConnection below throw; the catch turns that into response
            // code 0, which is never retried.
            // The traffic_eventhub_endpoint setting, when given, replaces the scheme and host of
            // the template (for the local Event Hub stand-in).
            String endpoint = mAppContext.getString(R.string.traffic_eventhub_endpoint);
            return new URL(endpoint.isEmpty() ? String.format(Locale.ENGLISH, "https://%s.servicebus.windows.net/%s/messages", serviceNamespace, eventHubPath) : endpoint + "/" + eventHubPath + "/messages");
        } catch (MalformedURLException ex) {
            Logger.error("Cannot create url for communication.", ex);
            return null;
        }
    }

    private boolean sendDataInternal(@NonNull List<T> dataList, @NonNull PartitionKey partitionKey) {
        // mIsConnected starts false and is set only by the connectivity receiver from subscribe,
        // so a send before any connectivity broadcast returns false without trying.
        if (!isConnected()) {
            return false;
        }
        boolean needRepeat;

        int retries = 0;
        int responseCode = 0;

        do {
            HttpURLConnection connection = null;
            OutputStream os = null;
            try {
                // URL and token are rebuilt on each attempt, so every retry carries a fresh
                // one-hour expiry.
                URL url = getUrl(getEventHubServiceNamespace(), getEventHubPath());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                // Zero asks HttpURLConnection for its default chunk size, so the body length need
                // not be known in advance.
                connection.setChunkedStreamingMode(0);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setRequestProperty("Authorization", generateEventHubSharedAccessSignatureToken(url, getEventHubKeyName(), getEventHubKey(), getEventHubTokenExpiryDate()));
                connection.setRequestProperty("BrokerProperties", String.format(Locale.ENGLISH, "{\"PartitionKey\":\"%s\"}", partitionKey.getKey()));
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                // Common headers go first and setConnectionProperties second, so a subclass
                // override can add or replace headers last.
                mSenderPropertyHelper.setCommonProperties(mAppContext, connection, mDeviceData);
                setConnectionProperties(connection);

                // The whole body is built in memory before the output stream is opened, so an
                // IOException from writeData fails the attempt before any request bytes go out.
                ByteArrayOutputStream dataFile = new ByteArrayOutputStream();

                writeData(dataFile, dataList);

                os = new BufferedOutputStream(connection.getOutputStream());
                dataFile.writeTo(os);

                os.flush();
                responseCode = connection.getResponseCode();

            } catch (Exception e) {
                Logger.error("Can't prepare and set connection", e);
                // Any exception while building or sending is recorded as code 0, which ends the
                // loop.
                responseCode = 0;
            } finally {
                // Each attempt's stream and connection are released here, even after a failure,
                // before a retry opens a new one.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ioException) {
                        Logger.error("Can't close stream", ioException);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            boolean sendSuccessfully = responseCode == RESPONSE_CODE_SUCCESS_CREATED;

            if (!sendSuccessfully) {
                retries++;
                // Retries only real HTTP answers outside 4xx and other than 306, 501 and 505: a
                // 503 is retried, while a 404 or 501 stops at once. Failures one to three repeat,
                // and the fourth ends the loop.
                if (retries <= MAX_RETRIES && responseCode != 0 && (responseCode < RESPONSE_CODE_BAD_REQUEST || responseCode >= 500) && responseCode != 306 && responseCode != 501 && responseCode != 505) {
                    needRepeat = true;
                } else {
                    needRepeat = false;
                }
            } else {
                needRepeat = false;
            }

            if(needRepeat) {
                // Blocks the calling thread five seconds between attempts, so one send can take
                // several timeouts plus sleeps.
                SystemClock.sleep(5000);
            }
        }
        while(needRepeat);
        // Only 201 Created counts as success; any other final code, 200 included, returns false.
        return responseCode == RESPONSE_CODE_SUCCESS_CREATED;
    }

    /**
     * Send Data to azure service
     *
     * @param dataList Data to send
     * @return true if data sending successful, false if not
     */
    protected final boolean sendData(@NonNull List<T> dataList) {
        // Delegates with PartitionKey.getDefault() as the partition key.
        return sendData(dataList, PartitionKey.getDefault());
    }

    protected abstract void writeData(ByteArrayOutputStream dataFile, @NonNull List<T> dataList) throws IOException;

    // Namespace, key, key name and expiry are the same for every hub: from the traffic_eventhub_* settings.
    protected String getEventHubServiceNamespace() {
        return mAppContext.getString(R.string.traffic_eventhub_namespace);
    }

    protected abstract String getEventHubPath();

    protected String getEventHubKey() {
        return mAppContext.getString(R.string.traffic_eventhub_key);
    }

    protected String getEventHubKeyName() {
        return mAppContext.getString(R.string.traffic_eventhub_key_name);
    }

    protected Date getEventHubTokenExpiryDate() {
        return new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
    }

    /**
     * The default delegates to the helper, which adds the consent header.
     */
    protected void setConnectionProperties(@NonNull HttpURLConnection connection) {
        mSenderPropertyHelper.setConnectionProperties(mAppContext, connection);
    }

    /**
     * Send Data to azure service with partition key
     *
     * @param dataList     Data to send
     * @param partitionKey custom partition key for different data types
     * @return true if data sending successful, false if not
     */
    protected final boolean sendData(@NonNull List<T> dataList, @NonNull PartitionKey partitionKey) {
        return sendDataInternal(dataList, partitionKey);
    }
}
