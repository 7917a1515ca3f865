/*
 * Tells registered listeners about connectivity: on each broadcast onReceive asks the
 * ConnectivityManager for the active network and calls one of two methods on every listener.
 */
package com.mivenia.sakhipurgraduatessociety.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION. On each broadcast it asks the
 * ConnectivityManager whether a network is connected and tells every listener.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Listeners are held as long as the receiver; nothing removes them, and adding one twice makes
     * it hear each event twice.
     */
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        // Every broadcast calls every listener, even when the state has not changed.
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }
}
