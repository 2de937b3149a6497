package org.altbeacon.beacon;

/**
 * Stand-in for the Android Beacon Library's Beacon: one advertisement heard from a BLE beacon, with
 * the members the BLE gate code reads. The served library has no getScanRecord(), which the code
 * calls, so this small replacement is built instead.
 */
public class Beacon {
    private final String bluetoothAddress;
    private final int rssi;
    private final int txPower;
    private final byte[] scanRecord;

    public Beacon(String bluetoothAddress, int rssi, int txPower, byte[] scanRecord) {
        this.bluetoothAddress = bluetoothAddress;
        this.rssi = rssi;
        this.txPower = txPower;
        this.scanRecord = scanRecord;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getRssi() {
        return rssi;
    }

    /** The calibrated signal strength at one metre, in dBm. */
    public int getTxPower() {
        return txPower;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /** Distance in metres from the free-space path loss between the calibrated and the received power. */
    public double getDistance() {
        // The library uses a fitted device model instead. Here txPower -59 and rssi -79 give 10 m.
        return Math.pow(10.0, (txPower - rssi) / 20.0);
    }
}
