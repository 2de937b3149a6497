/*
 * Adapts a bluepass BPPaymentStation into a JPPeripheral. It copies the protocol version,
 * dispenser id, device type, support flags and scan record at construction and stores them with
 * the owning BPPark. Code written against JPPeripheral can then treat a payment station and a
 * JPGate the same way through the shared getters.
 */
package com.sellalin.jmsenduserapp.model.business;

import android.support.annotation.NonNull;

import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPPark;
import com.bririno.bluepass.core.BPPaymentStation;

public class JPPaymentStation implements JPPeripheral {

    private final BPPark park;

    private final Integer protocolVersion;

    private final int dispenserId;

    private final BPDeviceType deviceType;

    private final boolean isTitleValidationSupported;

    private final boolean isAuthenticationSupported;

    private final boolean isHostStatusSupported;

    private byte[] scanRecord;

    //region Constructors

    public JPPaymentStation(@NonNull BPPark park, @NonNull BPPaymentStation paymentStation) {

        this.park = park;

        this.protocolVersion = paymentStation.getProtocolVersion();
        this.dispenserId = paymentStation.getDispenserId();
        this.deviceType = paymentStation.getDeviceType();
        this.isTitleValidationSupported = paymentStation.isTitleValidationSupported();
        this.isAuthenticationSupported = paymentStation.isAuthenticationSupported();
        this.isHostStatusSupported = paymentStation.isHostStatusSupported();

        // Taken straight from the station, unlike JPGate, which reads it from an optional beacon.
        // Whatever the station returns, null included, is stored as is.
        this.scanRecord = paymentStation.getScanRecord();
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
        // Hands out the stored array reference, so a caller's changes to its bytes are seen by
        // later calls.
        return this.scanRecord;
    }

    //endregion
}
