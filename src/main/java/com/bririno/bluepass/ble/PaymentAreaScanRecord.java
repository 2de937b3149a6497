package com.bririno.bluepass.ble;

/**
 * Class for Bluepass PaymentArea AdvertisingData specs.
 *
 */
public class PaymentAreaScanRecord extends BPScanRecordBP{

    // Force BT constructor
    protected PaymentAreaScanRecord() {
        // Subclasses can only build this with the BLUEPASS_PAYMENT_AREA_BT record type.
        super(ScanRecordType.BLUEPASS_PAYMENT_AREA_BT);
    }
}
