/*
 * Groups the beacons reported by the shared beacon provider into gates and tells registered
 * listeners when a gate appears, changes or goes away. Way-in beacons are kept in one map and all
 * other types in another, each keyed by a GateKey built from brand, installation code, lane and
 * dispenser id, and payment-area beacons are skipped. Callers share the provider scan through
 * acquireScanning and releaseScanning: the first user starts the provider and seeds gates from its
 * current beacon map, and the last release stops it and empties both maps. A provider scan failure
 * releases every user before listeners hear of it.
 */
package com.bririno.bluepass.ble.providers;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPBrandType;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPStaticConf;
import com.bririno.bluepass.utils.BPLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class GateManager implements BPBeaconProvider.BPBeaconProviderListener {
    /**
     * Every callback is invoked from a synchronized notify method, so it runs while this manager's
     * lock is held.
     */
    public interface GateListener {
        void onScanFailed2(BPAccessController.BPScanFailure failure);

        void onGateAdded(BPGate gate);

        void onGateRemoved(BPGate gate);

        void onGateUpdated(BPGate gate);
    }

    /**
     * Created lazily by getInstance and never reset.
     */
    private static GateManager instance;
    /**
     * Starts as foreground and is reported to the provider through getPriority.
     */
    private BPBeaconProvider.BPBeaconProviderPriority priority = BPBeaconProvider.BPBeaconProviderPriority.P_FOREGROUND;
    private BPBeaconProvider provider;
    /**
     * Gates whose beacons have the WAY_IN device type, chosen by gatesFor.
     */
    private HashMap<GateKey, BPGate> wayInGates;
    private HashMap<GateKey, BPGate> otherGates;
    private List<GateListener> listeners;
    /**
     * Objects currently holding the scan; acquireScanning checks contains first, so each object
     * appears at most once.
     */
    private List<Object> scanUsers;

    private GateManager() {
        // The reference is read once, so a later change to BPStaticConf.BEACON_PROVIDER does not
        // affect an existing instance.
        provider = BPStaticConf.BEACON_PROVIDER;
        wayInGates = new HashMap<>();
        otherGates = new HashMap<>();
        listeners = new ArrayList<>();
        scanUsers = new ArrayList<>();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized GateManager getInstance() {
        if(instance == null) {
            instance = new GateManager();
        }
        return instance;
    }

    /**
     * Finds a gate by asking each gate in the beacon's map whether it contains the beacon, not by
     * key lookup; non-BP beacons and any exception during the search yield null.
     */
    private BPGate findGate(BPBeacon beacon) {
        BPGate foundGate = null;

        if(beacon instanceof BPBeaconBP) {
            BPBeaconBP bpBeacon = (BPBeaconBP) beacon;
            try {
                HashMap<GateKey, BPGate> gates = this.gatesFor(bpBeacon.getDeviceType());
                for(Map.Entry<GateKey, BPGate> entry : gates.entrySet()) {
                    if(entry.getValue().containsBeacon(beacon)) {
                        foundGate = entry.getValue();
                        return foundGate;
                    }
                }
            } catch(Exception e) {
                BPLog.mainLogger.warn("Failed to find gate for beacon " + beacon + ".", e);
            }
        }

        return foundGate;
    }

    private HashMap<GateKey, BPGate> gatesFor(BPDeviceType deviceType) {
        // Any device type other than WAY_IN, including null, maps to otherGates.
        return deviceType == BPDeviceType.WAY_IN ? this.wayInGates : this.otherGates;
    }

    // Listeners management.

    private synchronized void notifyScanFailed(BPAccessController.BPScanFailure failure) {
        for (GateListener listener : this.listeners) {
            listener.onScanFailed2(failure);
        }
    }

    private synchronized void notifyGateAdded(BPGate gate) {
        for (GateListener listener : this.listeners) {
            listener.onGateAdded(gate);
        }
    }

    private synchronized void notifyGateRemoved(BPGate gate) {
        for (GateListener listener : this.listeners) {
            listener.onGateRemoved(gate);
        }
    }

    private synchronized void notifyGateUpdated(BPGate gate) {
        for (GateListener listener : this.listeners) {
            listener.onGateUpdated(gate);
        }
    }

    // public interface.
    public void setPriority(BPBeaconProvider.BPBeaconProviderPriority newPriority) {
        // Null and the current value are ignored, so resetPriority reaches the provider only on a
        // real change.
        if (newPriority != null && newPriority != this.priority) {
            this.priority = newPriority;
            this.provider.resetPriority();
        }
    }

    public synchronized void addListener(GateListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(GateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Returns true if the caller already holds the scan or it was joined or started, and false
     * only when no scan runs and the provider fails to start.
     */
    public synchronized boolean acquireScanning(Context context, Object who) {
        boolean ret;

        if (this.scanUsers.contains(who)) {
            ret = true;
        } else if(isScanning() || this.provider.startScanning(context, this)) {
            // Build gates from beacon map, unless a running scan already keeps them.
            if (!isScanning()) {
                // Seeding runs only for the first user, and only because who has not been added
                // yet; adding it earlier would make isScanning true and skip this step, leaving
                // beacons already in the provider without gates.
                for(BPBeacon beacon : this.provider.getBeaconMap().values()) {
                    onBeaconAppeared(beacon);
                }
            }
            this.scanUsers.add(who);
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Passing null drops every user at once, as onScanFailed does.
     */
    public synchronized void releaseScanning(Object who) {
        if (who == null) {
            this.scanUsers.clear();
        } else {
            this.scanUsers.remove(who);
        }

        // Once no user is left the provider is stopped and both maps are emptied without
        // onGateRemoved calls.
        if (this.scanUsers.isEmpty()) {
            this.provider.stopScanning(this);
            this.wayInGates.clear();
            this.otherGates.clear();
        }
    }

    public synchronized boolean isScanning() {
        return !this.scanUsers.isEmpty();
    }

    public synchronized List<BPGate> getGates() {
        // Returns a new list with way-in gates first; changing it does not affect the maps.
        List<BPGate> allGates = new ArrayList<>(this.wayInGates.size() + this.otherGates.size());
        allGates.addAll(this.wayInGates.values());
        allGates.addAll(this.otherGates.values());
        return allGates;
    }


    // Implement BPBeaconProvider.BPBeaconProviderListener.

    @Override
    public BPBeaconProvider.BPBeaconProviderPriority getPriority() {
        return this.priority;
    }

    @Override
    public synchronized void onBeaconAppeared(BPBeacon beacon) {
        if (beacon instanceof BPBeaconBP) {
            BPBeaconBP bpBeacon = (BPBeaconBP) beacon;
            // Payment-area beacons never form gates; every other device type goes to the map
            // picked by gatesFor.
            switch (bpBeacon.getDeviceType()) {
                case PAYMENT_AREA_BT:
                    break;
                default:
                    HashMap<GateKey, BPGate> gates = gatesFor(bpBeacon.getDeviceType());

                    BPGate gate = gates.get(new GateKey(bpBeacon));
                    if (gate == null) {
                        GateKey gateKey = new GateKey(bpBeacon);
                        // The gate is created from the first beacon's lane, brand and dispenser
                        // id, and later beacons with an equal key join it.
                        gate = new BPGate(bpBeacon.lane, bpBeacon.scanRecord.brandType, bpBeacon.scanRecord.dispenderId);
                        gates.put(gateKey, gate);
                        gate.addBeacon(bpBeacon);
                        notifyGateAdded(gate);
                    } else {
                        // The same Bluetooth address already in the gate means the appearance was
                        // reported twice, and the RuntimeException propagates to the provider that
                        // called this method.
                        if (gate.getBeacon(beacon.getBluetoothDevice().getAddress()) != null) {
                            throw new RuntimeException("The beacon shouldn't be here yet.");
                        }
                        gate.addBeacon(bpBeacon);
                        notifyGateUpdated(gate);
                    }
                    break;
            }
        }
    }

    @Override
    public synchronized void onBeaconDisappeared(BPBeacon beacon) {
        if (beacon instanceof BPBeaconBP) {
            BPBeaconBP bpBeacon = (BPBeaconBP) beacon;
            // Looked up through findGate, so a beacon that no gate contains is ignored.
            BPGate gate = this.findGate(beacon);
            if (gate != null) {
                if (gate.delBeacon(beacon) == null) {
                    throw new RuntimeException("Failed to remove a beacon that should be there.");
                }
                // A gate stays in its map while it still has at least one beacon.
                if (gate.countBeacons() > 0) {
                    notifyGateUpdated(gate);
                } else {
                    HashMap<GateKey, BPGate> gates = this.gatesFor(bpBeacon.getDeviceType());
                    //Remove the gate.
                    GateKey key = new GateKey(bpBeacon);
                    // A missing key is only logged; listeners are still told the gate was removed.
                    if (gates.remove(key) == null) {
                        BPLog.mainLogger.warn("Failed to remove gate.");
                    }
                    BPLog.mainLogger.debug("Removed gate from the map " + gates.size());
                    notifyGateRemoved(gate);
                }
            }
        }
    }

    @Override
    public synchronized void onBeaconEstRssiChanged(BPBeacon beacon) {
        // Only BP beacons already inside a gate produce an update.
        BPGate gate = this.findGate(beacon);
        if (gate != null) {
            notifyGateUpdated(gate);
        }
    }

    @Override
    public synchronized void onScanResult(ScanResult result) {

    }

    @Override
    public void onBeaconSample(BPBeaconSample sample) {
    }

    @Override
    public synchronized void onScanFailed(BPAccessController.BPScanFailure failure) {
        // Releasing first stops the provider and clears the gates before listeners learn of the
        // failure.
        this.releaseScanning(null);
        this.notifyScanFailed(failure);
    }

    private class GateKey {
        private String installationCode;
        private int lane;
        private int dispenserId;
        private BPBrandType brandType;
        /**
         * Used only by hashCode; equals does not compare it.
         */
        private final BPDeviceType deviceType;

        protected GateKey(BPBeaconBP bpBeacon) {
            this.brandType = bpBeacon.scanRecord.brandType;
            this.installationCode = bpBeacon.park.getInstallationCode();
            this.lane = bpBeacon.lane;
            this.dispenserId = bpBeacon.scanRecord.dispenderId;
            this.deviceType = bpBeacon.scanRecord.deviceType;
        }

        /**
         * Brand and installation code are compared only when this key's value is non-null, while
         * lane and dispenser id must match exactly; two keys differing only in lane, say 2 and 3,
         * are unequal.
         */
        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            if (object instanceof GateKey) {
                if (this.brandType != null) {
                    if (!this.brandType.equals(((GateKey) object).brandType)) {
                        return false;
                    }
                }
                if (this.installationCode != null) {
                    if (!this.installationCode.equals(((GateKey) object).installationCode)) {
                        return false;
                    }
                }
                if (this.lane != ((GateKey) object).lane) {
                    return false;
                }
                if (this.dispenserId != ((GateKey) object).dispenserId) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Joins brand, installation code, device type, lane and dispenser id with underscores,
            // so lane 2 and dispenser 7 end the string with "_2_7"; a null brandType or deviceType
            // throws NullPointerException, which breaks map get and put for such beacons.
            return (this.brandType.name().toLowerCase() + "_"
                    + this.installationCode + "_"
                    + this.deviceType.name().toLowerCase() + "_"
                    + this.lane + "_"
                    + this.dispenserId).hashCode();
        }
    }
}
