package com.bririno.bluepass.ble;

/**
 * Class for the internal structuring of the Payment Areas.
 * Scan record specs are in PaymentAreaScanRecord.
 *
 */
public class PaymentAreaBeacon extends BPBeaconBP {

    public PaymentAreaBeacon(String _addr, PaymentAreaScanRecord _sr)
    {
        // The scan record is passed on unchanged to BPBeaconBP.
        super(_addr, _sr);
    }


}
