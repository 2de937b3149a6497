package com.bririno.bluepass.ble;

/**
 * Custom class to hold a beacon identified by its name.
 *
 */
public class BeaconIdentifier {
    /**
     * Public and mutable; nothing here checks it for null.
     */
    public String beaconName;

    public BeaconIdentifier(String beaconName){
        this.beaconName = beaconName;
    }
}
