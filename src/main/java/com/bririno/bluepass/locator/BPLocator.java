/*
 * Base for gate locators, linking the shared GateManager singleton to a listener. start acquires
 * scanning, registers as a gate listener and replays the known gates. After that, every add,
 * remove or update event makes the subclass recompute the whole position, and a scan failure stops
 * the locator before being reported. Public entry points are synchronized on the instance, so
 * recompute never overlaps start or stop.
 */
package com.bririno.bluepass.locator;

import android.content.Context;

import com.bririno.bluepass.ble.providers.BPBeaconProvider;
import com.bririno.bluepass.ble.providers.GateManager;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.utils.BPLog;

public abstract class BPLocator implements GateManager.GateListener {
    public interface BPLocatorListener {
        public void onScanFailure(BPAccessController.BPScanFailure reason);

        public void onNoGate();
        public void onFarGate(BPGate mightBeId);
        public void onNearGate(BPGate mightBeId);
        public void onInGate(BPGate mightBeId);
    }

    protected BPLocatorListener listener;
    protected GateManager beaconProvider;

    /**
     * Throws on a null listener, so the notify methods never need a null check. The GateManager is
     * fetched before that check.
     */
    public BPLocator(BPLocatorListener listener) {
        beaconProvider = GateManager.getInstance();

        if (listener == null) {
            throw new RuntimeException("A listener is needed.");
        } else {
            this.listener = listener;
        }
    }

    public synchronized void setPriority(BPBeaconProvider.BPBeaconProviderPriority priority) {
        beaconProvider.setPriority(priority);
    }

    @Override
    public synchronized void onScanFailed2(BPAccessController.BPScanFailure reason) {
        this.stop();
        this.reportScanFailure(reason);
    }

    @Override
    public synchronized void onGateAdded(BPGate g) {
        recompute();
    }

    @Override
    public synchronized void onGateRemoved(BPGate g) {
        recompute();
    }

    @Override
    public synchronized void onGateUpdated(BPGate g) {
        recompute();
    }

    public synchronized boolean start(Context context) {
        // If scanning can't be acquired, nothing is registered and false is returned.
        if (!beaconProvider.acquireScanning(context, this)) {
            return false;
        }

        beaconProvider.addListener(this);

        // When we start we want to be updated on the list of the gates we already
        // discovered. We make as if someone just added them.
        for (BPGate g : beaconProvider.getGates()) {
            // Each known gate triggers a full recompute, so N gates give N recomputes; the
            // subclass's duplicate suppression keeps the listener from seeing repeats.
            this.onGateAdded(g);
        }

        return true;
    }

    public synchronized void stop() {
        // Unregisters before releasing scanning. A later start must acquire scanning again.
        beaconProvider.removeListener(this);
        beaconProvider.releaseScanning(this);
    }

    /**
     * Called while holding this object's monitor.
     */
    protected abstract void recompute();

    protected void reportScanFailure(BPAccessController.BPScanFailure reason) {
        listener.onScanFailure(reason);
    }

    protected void notifyNoGate() {
        listener.onNoGate();
    }

    protected void notifyFarArea(final BPGate mightBeId) {
        listener.onFarGate(mightBeId);
    }

    protected void notifyNearArea(final BPGate mightBeId) {
        listener.onNearGate(mightBeId);
    }

    protected void notifyInArea(final BPGate mightBeId) {
        listener.onInGate(mightBeId);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        BPLog.G.debug("BPLocator freed.");
    }
}
