/*
 * Contract for turning one raw beacon sample into a sample carrying an estimated distance.
 */
package com.bririno.bluepass.ble.distance;

import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.DistancedBeaconSample;

public interface DistanceEstimator {
    DistancedBeaconSample estimate(BPBeaconSample bpDeviceSample);
}
