/*
 * Base for sample inspectors. It manages the client list and a background HandlerThread that
 * exists only while at least one client is registered. The first addClient starts the thread and
 * builds a handler whose messages carry a BPBeaconSample in obj and are passed to processSample on
 * that thread. Clients that implement BeaconListener also receive the beacons that subclasses emit
 * through notifyListeners. Removing the last client quits the thread and clears the handler and
 * context, so samples must only be posted between the first add and the last remove.
 */
package com.bririno.bluepass.ble.inspector;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.utils.BPLog;

import java.util.ArrayList;
import java.util.List;

public abstract class SampleInspector {
    public interface BeaconListener {
        void onBeacon(BPBeacon beacon);
    }

    protected Context context;
    protected Handler handler;
    protected HandlerThread handlerThread;
    /**
     * Subset of clients that implement BeaconListener, kept in step with clients by addClient and
     * removeClient.
     */
    private List<BeaconListener> listeners = new ArrayList<>();
    protected List<Object> clients = new ArrayList<>();

    protected void notifyListeners(BPBeacon beacon) {
        for (BeaconListener l : this.listeners) {
            l.onBeacon(beacon);
        }
    }

    protected abstract void processSample(BPBeaconSample sample);

    public abstract BPBeacon createBeacon(BPBeaconSample sample);

    public synchronized void removeClient(Object client) {
        clients.remove(client);
        // Removing a client that was never a listener leaves the listener list unchanged.
        listeners.remove(client);

        if (clients.isEmpty()) {
            handler = null;

            if (handlerThread != null) {
                // quit stops the looper without processing any more queued messages, so samples
                // still waiting are dropped.
                handlerThread.quit();
                handlerThread.interrupt();
                handlerThread = null;
            }

            context = null;
        }
    }

    public synchronized boolean hasClients() {
        return !clients.isEmpty();
    }

    public synchronized boolean addClient(Context context, Object client) {
        // The context is replaced on every call, including calls for a client that is already
        // registered.
        this.context = context;

        // A duplicate client is ignored, but the call still reports success.
        if (!clients.contains(client)) {
            if (!hasClients()) {

                handlerThread = new HandlerThread("HandlerThread");
                handlerThread.start();

                // getLooper blocks until the thread has prepared its looper and returns null only
                // if the thread is not alive.
                if (handlerThread.getLooper() == null) {
                    BPLog.mainLogger.warn("Failed to start thread for inspector.");
                    return false;
                }

                // Workers run in the thread
                handler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Any message posted to this handler must carry a BPBeaconSample in obj.
                        final BPBeaconSample sample = (BPBeaconSample) msg.obj;
                        SampleInspector.this.processSample(sample);
                    }
                };
            }

            clients.add(client);
            if (client instanceof BeaconListener) {
                listeners.add((BeaconListener) client);
            }
        }

        return true;
    }
}
