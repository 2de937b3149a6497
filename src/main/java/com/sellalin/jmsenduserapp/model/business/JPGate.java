/*
 * Turns a bluepass BPGate into a JPPeripheral. The constructor reads the protocol version,
 * dispenser id, gate type, the three support flags and, when the gate has a beacon, the beacon's
 * scan record, and stores them with the owning BPPark. Every getter then returns these stored
 * values. Scalar values therefore stay as they were read at construction, whatever the BPGate
 * reports later.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.NonNull;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;

public class JPGate implements JPPeripheral {

    private final BPPark park;

    private final Integer protocolVersion;

    private final int dispenserId;

    private final BPDeviceType deviceType;

    private final boolean isTitleValidationSupported;

    private final boolean isAuthenticationSupported;

    private final boolean isHostStatusSupported;

    /**
     * Left null when the gate has no beacon, because it is only assigned inside the null check
     * below. Callers of getScanRecord must handle null.
     */
    private byte[] scanRecord;

    //region Constructors

    public JPGate(@NonNull BPPark park, @NonNull BPGate gate) {

        this.park = park;

        this.protocolVersion = gate.getProtocolVersion();
        this.dispenserId = gate.getDispenserId();
        this.deviceType = gate.getGateType();
        this.isTitleValidationSupported = gate.isTitleValidationSupported();
        this.isAuthenticationSupported = gate.isAuthenticationSupported();
        this.isHostStatusSupported = gate.isHostStatusSupported();

        BPBeaconBP beaconGate = gate.getBeaconGate();
        if (beaconGate != null) {
            this.scanRecord = beaconGate.getScanRecordBytes();
        }
    }

    //endregion


    //region JPPeripheral Interface

    @Override
    public BPPark getParking() {
        return this.park;
    }

    @Override
    public int getDispenserId() {
        return this.dispenserId;
    }

    @Override
    public boolean isTitleValidationSupported() {
        return isTitleValidationSupported;
    }

    @Override
    public boolean isAuthenticationSupported() {
        return this.isAuthenticationSupported;
    }

    @Override
    public boolean isHostStatusSupported() {
        return this.isHostStatusSupported;
    }

    @Override
    public BPDeviceType getDeviceType() {
        return this.deviceType;
    }

    @Override
    public Integer getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    public byte[] getScanRecord() {
        // Returns the stored array itself, not a copy, so writes by a caller change what later
        // calls see.
        return this.scanRecord;
    }

    //endregion
}
