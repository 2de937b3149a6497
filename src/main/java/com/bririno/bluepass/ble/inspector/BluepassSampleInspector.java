/*
 * Classifies each scanned sample into a typed beacon, falling back to a generic unknown beacon,
 * and hands the result to listeners. The record type is checked first, then the device type.
 * Gate-style devices become plain beacons, and payment-area devices become payment-area beacons. A
 * beacon is accepted only if it has a resolved park, and its class and lane are copied before the
 * sample is registered. processSample is invoked on the inspector's handler thread by the base
 * class.
 */
package com.bririno.bluepass.ble.inspector;

import com.bririno.bluepass.ble.BPBeacon;
import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.BPScanRecordBP;
import com.bririno.bluepass.ble.PaymentAreaBeacon;
import com.bririno.bluepass.ble.PaymentAreaScanRecord;

public class BluepassSampleInspector extends SampleInspector {
    @Override
    public BPBeacon createBeacon(BPBeaconSample sample) {
        final String mac = sample.mac;
        BPBeaconBP result;

        // Only the two Bluepass record types are handled; every other record type yields null.
        switch (sample.scanRecord.type) {
            case BLUEPASS_GATE:
            case BLUEPASS_PAYMENT_AREA_BT:
                // Guards the cast below, because a record can carry a matching type without being
                // the expected record class.
                if (!(sample.scanRecord instanceof BPScanRecordBP))
                    return null;

                final BPScanRecordBP scanRecord = (BPScanRecordBP) sample.scanRecord;
                if (scanRecord.deviceType == null)
                    return null;

                switch (scanRecord.deviceType) {
                    case PAYMENT_AREA_BT:
                        result = new PaymentAreaBeacon(mac, (PaymentAreaScanRecord) scanRecord);
                        break;

                    case WAY_IN:
                    case WAY_OUT_WITH_PAYMENT_AREA_BT:
                    case WAY_OUT:
                        result = new BPBeaconBP(mac, scanRecord);
                        break;

                    default:
                        return null;
                }

                // Beacons without a resolved park are rejected, so the caller falls back to an
                // unknown beacon.
                if (result == null || result.park == null)
                    return null;

                result.beaconClass = scanRecord.deviceClass;
                result.lane = scanRecord.laneNumber;
                result.registerSample(sample);

                break;

            default:
                return null;
        }

        return result;
    }

    @Override
    protected synchronized void processSample(BPBeaconSample sample) {
        final String mac = sample.mac;

        BPBeacon devInfo = createBeacon(sample);

        // Every sample produces exactly one notification: either the typed beacon or an UNKNOWN
        // beacon holding this sample.
        if (devInfo == null) {
            devInfo = new BPBeacon(mac, BPBeacon.DeviceType.UNKNOWN);
            devInfo.registerSample(sample);
            notifyListeners(devInfo);
        }

        else {
            notifyListeners(devInfo);
        }
    }
}
