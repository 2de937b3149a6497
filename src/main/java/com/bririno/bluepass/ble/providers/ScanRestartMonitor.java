/*
 * Tracks BluePass beacons by MAC and switches the provider's periodic scan restart on once any
 * tracked beacon has gone unseen for over one second. Restarting is switched off when the last
 * tracked beacon disappears or the triggerer stops. startTriggerer schedules a check every 200 ms
 * and seeds the map from the configured provider's current beacons; stopTriggerer cancels the
 * timer, clears the map and stops the restarter. The restarting flag makes each start or stop
 * reach the provider once per change.
 */
package com.bririno.bluepass.ble.providers;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.SystemClock;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPStaticConf;
import com.bririno.bluepass.utils.BPLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ScanRestartMonitor implements BPBeaconProvider.BPBeaconProviderListener {
    /**
     * True between a startRestartTask call and the matching stopRestartTask call.
     */
    private boolean restarting;
    private BPBeaconProviderCompat provider;

    /**
     * A beacon reported again under the same MAC replaces the earlier entry.
     */
    private HashMap<String, BPBeacon> beaconsByMac;

    private Timer triggerTimer;

    public ScanRestartMonitor(BPBeaconProviderCompat provider) {
        this.provider = provider;

        this.beaconsByMac = new HashMap<>();
    }

    private synchronized void addBeacon(BPBeacon beacon) {
        this.beaconsByMac.put(beacon.getBluetoothDeviceMac(), beacon);
    }

    /**
     * The restarter is stopped only when removing an entry that existed leaves the map empty.
     */
    private synchronized void removeBeacon(String mac) {
        BPBeacon removed = this.beaconsByMac.remove(mac);
        if (removed != null) {
            if (this.beaconsByMac.isEmpty()) {
                stopRestarter();
            }
        }
    }

    /**
     * Skipped entirely while restarting, so once started the restarter runs until the map empties
     * or the triggerer stops.
     */
    private synchronized void checkBeaconTimeouts() {
        if (!restarting) {
            for(BPBeacon bpBeacon : beaconsByMac.values()){
                long lastSeenNanos = bpBeacon.getLastSeenNanos();
                if(lastSeenNanos == -1){
                    BPLog.mainLogger.error("-1 lastSeenNanos for " + bpBeacon);
                    continue;
                }
                BPLog.mainLogger.debug("Seen " + lastSeenNanos + ", diff is " + (SystemClock.elapsedRealtimeNanos() - lastSeenNanos));
                // 1E09 ns is one second: with now at 10,000,000,000 and last seen at 8,800,000,000
                // the gap is 1.2e9, so the restarter starts; a single stale beacon is enough,
                // hence the break.
                if ((SystemClock.elapsedRealtimeNanos() - lastSeenNanos) > 1E09) {
                    startRestarter();
                    break;
                }
            }
        }
    }

    private synchronized void startRestarter() {
        if (!restarting) {
            this.provider.startRestartTask();
            this.restarting = true;
            BPLog.mainLogger.info("Restarter started.");
        }
    }

    private synchronized void stopRestarter() {
        if (restarting) {
            this.provider.stopRestartTask();
            this.restarting = false;
            BPLog.mainLogger.info("Restarter stopped. Beacons in provider: " + this.provider.getBeaconMap() + ".");
        }
    }

    public synchronized void stopTriggerer() {
        if(triggerTimer != null) {
            BPLog.mainLogger.info("Stopping triggerer...");
            triggerTimer.cancel();
            triggerTimer = null;
            this.beaconsByMac.clear();
            stopRestarter();
        }
    }

    public synchronized void startTriggerer(Context context) {
        if(triggerTimer == null) {
            BPLog.mainLogger.info("Starting triggerer...");
            // Start timer.
            triggerTimer = new Timer();
            // The first check runs after 200 ms, then every 200 ms on the timer's thread.
            triggerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkBeaconTimeouts();
                }
            }, 200, 200);
            // Seeds from BPStaticConf.BEACON_PROVIDER, not from the provider passed to the
            // constructor, and keeps only beacons for which isBluePass is true.
            for (BPBeacon beacon : BPStaticConf.BEACON_PROVIDER.getBeaconMap().values()) {
                if (beacon.isBluePass()) {
                    addBeacon(beacon);
                }
            }
        }
    }

    // Implement BPBeaconProvider.BPBeaconProviderListener.

    @Override
    public BPBeaconProvider.BPBeaconProviderPriority getPriority() {
        // This is just a listener to beacons.
        return BPBeaconProvider.BPBeaconProviderPriority.P_BACKGROUND;
    }

    @Override
    public void onBeaconEstRssiChanged(BPBeacon beacon) {
        // Do nothing.
    }

    @Override
    public synchronized void onBeaconAppeared(BPBeacon beacon) {
        if (beacon.isBluePass()) {
            addBeacon(beacon);
        }
    }

    @Override
    public synchronized void onBeaconDisappeared(BPBeacon beacon) {
        // Removal uses the MAC for any beacon type; MACs not in the map are ignored.
        this.removeBeacon(beacon.getBluetoothDeviceMac());
    }

    @Override
    public void onScanResult(ScanResult result) {

    }

    @Override
    public synchronized void onBeaconSample(BPBeaconSample beaconSample) {
    }

    /**
     * Scan failures leave the trigger timer and restarter running.
     */
    @Override
    public void onScanFailed(BPAccessController.BPScanFailure failure) {

    }

}
