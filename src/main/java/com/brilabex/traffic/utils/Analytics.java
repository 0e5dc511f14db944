/*
 * Logs network usage per uid, as read by Utils.Network.networkUsage, one warning line per entry,
 * from a Runnable that reposts itself on a Handler every INTERVAL milliseconds. The context is
 * held only weakly, so once it is collected the next run logs an error and returns without
 * reposting, which ends the cycle.
 */
package com.brilabex.traffic.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class Analytics {

    private static final long INTERVAL = 5000L;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * Analytics.
     */
    private final Handler handler = new Handler();
    private final WeakReference<Context> contextRef;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            final Context context = contextRef.get();

            if (context == null) {
                Logger.error("Context is null, stop working");
                return;
            }

            try {
                final Utils.Network.NetworkUsage[] processes = Utils.Network.networkUsage(context);
                for (Utils.Network.NetworkUsage process:processes) {
                    Log.w("Data Consumption", String.format(Locale.getDefault(),
                            "uid: %1d - name: %s: SentBytes = %1d, SentPackets = %1d, RcvdBytes = %1d, RcvdPackets = %1d",
                            process.uid,
                            process.process,
                            process.sentBytes,
                            process.sentPackets,
                            process.receivedBytes,
                            process.receivedPackets));
                }
            } finally {
                // Placed in finally so that a throw from networkUsage or from logging still
                // schedules the next run 5000 ms later.
                handler.postDelayed(update, INTERVAL);
            }
        }
    };


    public Analytics(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void startAnalyticTask() {
    }

    public void stopAnalyticTask() {
    }

}
