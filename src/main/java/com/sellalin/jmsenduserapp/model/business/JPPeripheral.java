/*
 * Common read-only view implemented by JPGate and JPPaymentStation: park, dispenser id, device
 * type, protocol version, support flags and scan record.
 */
package com.sellalin.jmsenduserapp.model.business;

import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPPark;

public interface JPPeripheral {

    BPPark getParking();

    int getDispenserId();

    boolean isTitleValidationSupported();

    boolean isAuthenticationSupported();

    boolean isHostStatusSupported();

    BPDeviceType getDeviceType();

    Integer getProtocolVersion();

    byte[] getScanRecord();
}
