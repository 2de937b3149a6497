/*
 * Read-only view of a payment area beacon. Each getter forwards to the wrapped PaymentAreaBeacon
 * or to its scan record, so a station always reports what that beacon holds at the moment of the
 * call.
 */
package com.bririno.bluepass.core;

import com.bririno.bluepass.ble.PaymentAreaBeacon;

public class BPPaymentStation {

	private final PaymentAreaBeacon beacon;

	public BPPaymentStation(PaymentAreaBeacon beacon) {
		this.beacon = beacon;
	}

	public BPDeviceType getDeviceType() {
		return this.beacon.getDeviceType();
	}

	public Integer getDispenserId() {
		// Returns null instead of failing when the beacon has not received a scan record yet.
		return beacon.scanRecord == null ? null : Integer.valueOf(beacon.scanRecord.dispenderId);
	}

	public BPPark getParking() {
		return this.beacon.park;
	}

	public Integer getProtocolVersion() {
		return this.beacon.getProtocolVersion();
	}

	public byte[] getScanRecord() {
		if (this.beacon != null && this.beacon.scanRecord != null)
			return this.beacon.scanRecord.scanRecord;
		return null;
	}

	public boolean isAuthenticationSupported() {
		return beacon.isAuthenticationSupported();
	}

	public boolean isHostStatusSupported() {
		return beacon.isHostStatusSupported();
	}

	public boolean isTitleValidationSupported() {
		return beacon.isTitleValidationSupported();
	}

}
