/*
 * Groups the beacons of one lane under a brand and dispenser id, and answers questions about the
 * gate from them. Beacons are added and removed by Bluetooth address. Most queries pick the
 * gate-class beacon: park, protocol version and capabilities come from it, and the gate type falls
 * back to the lane beacon. Distance is the mean over all attached beacons. Most methods
 * synchronize on the gate, so one gate can be shared between threads.
 */
package com.bririno.bluepass.core;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.utils.BPLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BPGate {

    /**
     * Keyed by Bluetooth device address, so adding a second beacon with the same address replaces
     * the first.
     */
    private HashMap<String, BPBeaconBP> m_beacons = new HashMap<String, BPBeaconBP>();
    private BPBrandType m_brandType;
    private int m_lane;
    private int m_dispenserId;

    public BPGate(int lane, BPBrandType brandType, int dispenserId) {
        this.m_lane = lane;
        this.m_brandType = brandType;
        this.m_dispenserId = dispenserId;
    }

    /**
     * Add beacon to this gate.
     *
     * @param beacon Beacon to add.
     */
    public synchronized void addBeacon(BPBeaconBP beacon) {
        m_beacons.put(beacon.getBluetoothDevice().getAddress(), beacon);
        BPLog.N.warn("BPGate - Beacon added to gate: " + this);
    }

    public synchronized List<BPBeaconBP> buildList() {
        // Returns a copy, so callers can iterate it while other threads add or remove beacons.
        return new ArrayList<BPBeaconBP>(m_beacons.values());
    }

    /**
     * Return most probable distance to the gate.
     *
     * @return Most probable distance to the gate.
     */
    public synchronized double computeDistance() {
        // A plain mean of each beacon's last distance in metres: 2.0 and 4.0 give 3.0. With no
        // beacons, both values stay 0 and 0.0/0.0 yields NaN rather than throwing, because the
        // division is done in double.
        double count = 0;
        double sum = 0.0;

        for (BPBeaconBP beacon : m_beacons.values()) {
            sum += beacon.getLastDistanceM();
            count++;
        }

        return sum / count;
    }

    public synchronized boolean containsBeacon(BPBeacon beacon) {
        boolean result = false;
        try {
            // Any exception while reading the address is logged and reported as not contained.
            result = m_beacons.containsKey(beacon.getBluetoothDevice().getAddress());
        } catch (Exception e) {
            BPLog.G.warn("Failed to test if beacon belongs to gate.", e);
        }
        return result;
    }

    public synchronized boolean containsBeacon(String address) {
        return m_beacons.containsKey(address);
    }

    /**
     * Returns number of beacons attached to this Gate.
     *
     * @return How many beacons we have.
     */
    public synchronized int countBeacons() {
        return m_beacons.size();
    }

    /**
     * Delete beacon.
     *
     * @param beacon Beacon to delete.
     */
    public synchronized BPBeaconBP delBeacon(BPBeacon beacon) {
        return delBeacon(beacon.getBluetoothDevice().getAddress());
    }

    /**
     * Delete beacon.
     *
     * @param address, Address of beacon to delete.
     */
    public synchronized BPBeaconBP delBeacon(String address) {
        // Returns null when no beacon has that address; the log line is written either way.
        BPBeaconBP removed = m_beacons.remove(address);
        BPLog.N.warn("BPGate - Beacon deleted from gate: " + this);
        return removed;
    }

    /**
     * Give beacon containing given address.
     *
     * @param address Address of desired beacon.
     */
    public synchronized BPBeacon getBeacon(String address) {
        return m_beacons.get(address);
    }

    public synchronized BPBeaconBP getBeacon(BPBeaconBP.BeaconClass beaconClass) {
        // Returns the first match in HashMap iteration order, which is unspecified. With several
        // beacons of one class, any of them may come back.
        for (BPBeaconBP beacon : m_beacons.values()) {
            if (beacon.beaconClass == beaconClass)
                return beacon;
        }
        return null;
    }

    public synchronized BPBeaconBP getBeaconGate() {
        return getBeacon(BPBeaconBP.BeaconClass.GATE);
    }

    public synchronized BPBeaconBP getBeaconLocator() {
        return getBeacon(BPBeaconBP.BeaconClass.LANE);
    }

    public synchronized BPBrandType getBrandType() {
        return m_brandType;
    }

    public int getDispenserId() {
        return m_dispenserId;
    }

    public synchronized BPDeviceType getGateType() {
        BPBeaconBP gate = getBeaconGate();
        // Falls back to the lane beacon when there is no gate beacon. A gate with neither returns
        // null.
        if (gate == null)
            gate = getBeacon(BPBeaconBP.BeaconClass.LANE);

        if (gate == null) {
            BPLog.G.warn("No beacon in gate.");
            return null;
        }

        return gate.getDeviceType();
    }

    public synchronized int getLane() {
        return m_lane;
    }

    public synchronized BPPark getParking() {
        final BPBeaconBP gate = getBeaconGate();
        // instanceof is false for null, so a missing gate beacon, or one whose devType is not
        // BLUEPASS, gives a null park.
        final BPPark park = (gate instanceof BPBeaconBP && gate.devType == BPBeacon.DeviceType.BLUEPASS) ? gate.park : null;
        return park;
    }

    /**
     * This method and the capability checks below look only at the gate-class beacon. Without one
     * they return null or false, even if a lane beacon is attached.
     */
    public Integer getProtocolVersion() {
        final BPBeaconBP gate = getBeaconGate();
        return gate == null ? null : gate.getProtocolVersion();
    }

    public boolean isAuthenticationSupported() {
        final BPBeaconBP gate = getBeaconGate();
        return gate != null && gate.isAuthenticationSupported();
    }

    public boolean isHostStatusSupported() {
        final BPBeaconBP gate = getBeaconGate();
        return gate != null && gate.isHostStatusSupported();
    }

    public boolean isTitleValidationSupported() {
        final BPBeaconBP gate = getBeaconGate();
        return gate != null && gate.isTitleValidationSupported();
    }

    @Override
    public String toString() {
        // Describes only the first beacon in iteration order by returning inside the loop, so the
        // body runs at most once.
        for (BPBeaconBP beacon : m_beacons.values()) {
            BPPark park = getParking();
            return "{lane: " + beacon.lane + ", type: " + getGateType() + ", installationCode: " + (park == null ? "NULL" : park.getInstallationCode()) + " - " + beacon.scanRecord.brandType.name() + "}";
        }

        return "{empty gate}";
    }
}
