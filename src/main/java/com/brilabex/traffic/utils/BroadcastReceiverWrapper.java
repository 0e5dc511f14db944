package com.brilabex.traffic.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver registered on demand that hands each broadcast to a callback. On register, a sticky
 * broadcast that matches is handed on at once, so the state it carries is known from the start.
 */
public final class BroadcastReceiverWrapper extends BroadcastReceiver {

    public interface Callback {
        void onReceive(Intent intent);
    }

    private final Context context;
    private final Callback callback;
    private final IntentFilter filter;

    private BroadcastReceiverWrapper(Context context, Callback callback, IntentFilter filter) {
        this.context = context;
        this.callback = callback;
        this.filter = filter;
    }

    public static BroadcastReceiverWrapper getInstance(Context context, Callback callback, IntentFilter filter) {
        return new BroadcastReceiverWrapper(context, callback, filter);
    }

    public void register() {
        Intent sticky = context.registerReceiver(this, filter);
        if (sticky != null) {
            callback.onReceive(sticky);
        }
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onReceive(intent);
    }
}
