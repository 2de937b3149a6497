package com.bririno.bluepass.ble;

/**
 * Class containing a sample and the distance from that sample.
 */
public class DistancedBeaconSample {
    public BPBeaconSample sample;
    /**
     * Distance and confidence are stored as given; no range is enforced here.
     */
    public double distance;
    public double confidence;

    public DistancedBeaconSample(BPBeaconSample bs, double dist, double conf) {
        sample = bs;
        distance = dist;
        confidence = conf;
    }
}
