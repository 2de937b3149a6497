/*
 * Abstract base for a carrier interface that keeps a list of status listeners. Subclasses
 * implement availability checks and switching on or off, each given a Context and returning a
 * boolean result.
 */
package com.bririno.bluepass.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BPCarrierIface {

    public interface BPCarrierIfaceListener {

        void onStatusChanged(boolean enabled);
    }

    /**
     * All access goes through the synchronized methods below. The ArrayList keeps duplicates, and
     * remove drops only the first.
     */
    private List<BPCarrierIfaceListener> m_listeners
            = new ArrayList<BPCarrierIfaceListener>();

    /**
     * Clean listeners.
     */
    public synchronized void clearListeners() {
        m_listeners.clear();
    }

    /**
     * Register listener to this iface object.
     *
     * @param listener Listener to register.
     */
    public synchronized void registerListener(BPCarrierIfaceListener listener) {
        m_listeners.add(listener);
    }

    /**
     * Removes specified listener.
     *
     * @param listener to remove
     */
    public synchronized void unregisterListener(BPCarrierIfaceListener listener) {
        m_listeners.remove(listener);
    }

    public abstract boolean isAvailable(Context context);

    public abstract boolean turnOn(Context context);

    public abstract boolean turnOff(Context context);

}
