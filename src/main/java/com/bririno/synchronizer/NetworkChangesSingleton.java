/*
 * Keeps one shared list of network-status listeners and passes each connectivity change on to
 * them. Adding, reading and clearing the list all lock on the instance, as does onReceive.
 * onReceive asks ERNetworkUtil for the current status, calls statusChanged on every listener in
 * order, then logs the status name. The list is created lazily on the first add, so before that
 * the object holds no list at all.
 */
package com.bririno.synchronizer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangesSingleton {
    private static NetworkChangesSingleton instance;
    private static final String TAG = NetworkChangesSingleton.class.getName();

    /**
     * Creates the instance on the first call and returns that same object on every call after it.
     */
    public static NetworkChangesSingleton getInstance() {
        if(instance == null)
            instance = new NetworkChangesSingleton();
        return instance;
    }

    private List<ERSynchronizer.OnNetworkStatusChangedListener> networkStatusChangedListeners;

    public void addNetworkStatusChangedListener(ERSynchronizer.OnNetworkStatusChangedListener networkStatusChangedListener) {
        synchronized (this) {
            if(networkStatusChangedListeners == null) {
                networkStatusChangedListeners = new ArrayList<>();
            }
            networkStatusChangedListeners.add(networkStatusChangedListener);
        }
    }

    public List<ERSynchronizer.OnNetworkStatusChangedListener> getAllNetworkStatusChangedListeners() {
        synchronized (this) {
            // Returns the stored list itself rather than a copy, so later adds and clears show
            // through it. Before any listener is added, it returns a fresh empty list instead.
            return networkStatusChangedListeners != null ? networkStatusChangedListeners : new ArrayList<ERSynchronizer.OnNetworkStatusChangedListener>();
        }
    }

    public void removeAllNetworkStatusChangedListeners() {
        synchronized (this) {
            if(networkStatusChangedListeners != null)
                networkStatusChangedListeners.clear();
        }
    }

    public void onReceive(Context context, Intent intent) {
        synchronized (this) {
            ERSynchronizer erSynchronizer = ERSynchronizer.getInstance();
            // No list yet means no listener has been added. In that case this object is handed to
            // the synchronizer, if one exists, before the status is read.
            if(networkStatusChangedListeners == null && erSynchronizer != null)
                erSynchronizer.setNetworkChangesBroadcastReceiver(this);
            // The status is read even when there are no listeners, so every call still logs it.
            ERNetworkUtil.Status status = ERNetworkUtil.getConnectivityStatus(context);
            if(networkStatusChangedListeners != null) {
                for(ERSynchronizer.OnNetworkStatusChangedListener listener : networkStatusChangedListeners) {
                    listener.statusChanged(status);
                }
            }
            Log.d(TAG,"onReceive: " + status.name());
        }
    }
}
