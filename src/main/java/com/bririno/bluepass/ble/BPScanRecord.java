/*
 * Holds one parsed advertisement: its classified type, a measured power value, and the raw scan
 * record bytes, which BPBeacon prints as hex.
 */
package com.bririno.bluepass.ble;

public class BPScanRecord {

	public static enum ScanRecordType {
		IBEACON, BLUEPASS_GATE, @Deprecated BLUEPASS_PAYMENT_AREA_QR, BLUEPASS_PAYMENT_AREA_BT, UNKNOWN
	}

	public ScanRecordType type;
	public int measuredPower;
	public byte[] scanRecord;

	public BPScanRecord(ScanRecordType pType) {
		type = pType;
	}

	public boolean isHostStatusSupported() {
		return false;
	}

	public boolean isTitleValidationSupported() {
		return false;
	}

}
