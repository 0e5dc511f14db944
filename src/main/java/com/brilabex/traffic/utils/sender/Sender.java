package com.brilabex.traffic.utils.sender;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.brilabex.traffic.utils.BroadcastReceiverWrapper;
import com.brilabex.traffic.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sender class contents basic implementation of sending data to server
 * Contains subscribe and dispose implementation as well as wrapper around network status broadcast
 */
public abstract class Sender<T> {

    private Disposable mSubscription;

    /**
     * Starts false, so sends are refused until the first connectivity broadcast reports a
     * connection.
     */
    private boolean mIsConnected = false;

    protected int mNetworkType = 0;

    /**
     * Synchronized together with isConnected, so the sending thread sees the value written by the
     * receiver callback.
     */
    private synchronized void setConnected(boolean isConnected) {
        mIsConnected = isConnected;
    }

    public final void dispose() {
        // onSenderDisposed runs only when a live subscription existed, so calling dispose twice
        // notifies it once.
        if (isSubscribed()) {
            mSubscription.dispose();
            onSenderDisposed();
        }
    }

    protected synchronized boolean isConnected() {
        return mIsConnected;
    }

    protected void onSenderDisposed() {
        // empty implementation - to be optionally overridden
    }

    /**
     * Subscribes to Observable of Generic T data type
     *
     * @param source created Observable of Generic T
     * @return Disposable for direct managing
     */
    protected abstract Disposable subscribeInternal(Observable<T> source);

    public boolean isSubscribed() {
        return mSubscription != null && !mSubscription.isDisposed();
    }

    /**
     * Wraps method to subscribe
     * Sets up BroadcastReceiver lifecycle when subscription is passed to subscribeInternal,
     * so stopped and disposed at the same time
     *
     * @param context used in receiver
     * @param source  of generic T data to send
     */
    public final void subscribe(@NonNull Context context, @NonNull Observable<T> source) {
        Observable<T> broadcastReceiverObservable = Observable.using(
                () -> BroadcastReceiverWrapper.getInstance(context,
                        intent -> {
                            boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                            setConnected(isConnected);
                            // When connectivity is lost, the previous network type is kept; it
                            // becomes 0 only when connected with no active network info.
                            if (isConnected) {
                                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                mNetworkType = networkInfo != null ? Utils.Conversion.networkType(networkInfo.getType()) : 0;
                            }
                        },
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)), broadcastReceiver -> {
                    // The receiver is registered before the source is handed on, so connectivity
                    // state is being tracked by the time data flows.
                    // BroadcastReceiverWrapper::unregister is passed as the cleanup for the same
                    // receiver.
                    broadcastReceiver.register();
                    return source.observeOn(Schedulers.io());
                }, (Consumer<BroadcastReceiverWrapper>) BroadcastReceiverWrapper::unregister
        );
        mSubscription = subscribeInternal(broadcastReceiverObservable);
    }
}
