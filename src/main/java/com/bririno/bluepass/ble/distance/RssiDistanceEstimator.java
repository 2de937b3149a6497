/*
 * Smooths RSSI over a sliding window and turns the result into a distance estimate. Each call
 * appends the sample to a window of the most recent 60 samples given to this instance, whatever
 * beacon they came from. It sorts a copy by RSSI, drops roughly the lowest and highest tenth, and
 * averages the rest as linear power rather than as dBm. The mean is converted back to dBm and
 * combined with the newest sample's measured power.
 */
package com.bririno.bluepass.ble.distance;

import com.bririno.bluepass.ble.BPBeaconSample;
import com.bririno.bluepass.ble.DistancedBeaconSample;
import com.bririno.bluepass.utils.BPLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class RssiDistanceEstimator implements DistanceEstimator {
    private CircularFifoQueue<BPBeaconSample> window;

    public RssiDistanceEstimator() {
        // The queue holds at most 60 entries and evicts the oldest on each add once full, so the
        // estimate follows only recent history.
        this.window = new CircularFifoQueue<>(60);
    }

    static private double dbmToMilliwatt(double dbm) {
        return Math.pow(10, dbm / 10.0);
    }

    static private double milliwattToDbm(double milliwatt) {
        // The logarithm is undefined at or below zero, so power is clamped to 0.00001 mW, which
        // returns -50 dBm.
        if (milliwatt <= 0.0) {
            BPLog.mainLogger.warn("Domain error.");
            return milliwattToDbm(0.00001);
        }

        else
            return 10.0 * Math.log10(milliwatt);
    }

    @Override
    public DistancedBeaconSample estimate(BPBeaconSample bpDeviceSample) {
        window.add(bpDeviceSample);

        final ArrayList<BPBeaconSample> list = new ArrayList<>(window.size());
        for (BPBeaconSample myObj : window)
            list.add(myObj);

        // Sorts ascending by RSSI so that the index range below cuts off the weakest and strongest
        // readings.
        Collections.sort(list, new Comparator<BPBeaconSample>() {
            public int compareByRssi(BPBeaconSample s1, BPBeaconSample s2) {
                return s1.rssi - s2.rssi;
            }

            @Override
            public int compare(BPBeaconSample s1, BPBeaconSample s2) {
                return compareByRssi(s1, s2);
            }
        });

        double avgRssi;
        {
            final DescriptiveStatistics windowStat = new DescriptiveStatistics();
            // With 60 samples the bounds are 6 and 54, so indices 6 to 53 (48 samples) are
            // averaged; with a single sample the bounds are 0 and 1, so it is still used.
            final int windowFirst = (int) Math.floor(0.1f * window.size());
            final int windowLast = (int) Math.ceil(0.9f * window.size());

            for (int i = windowFirst; i < windowLast; i++) {
                final BPBeaconSample s = list.get(i);
                // Averaging milliwatts weights strong readings: -60 and -80 dBm give a mean of
                // about 5.05e-7 mW, about -63 dBm, not -70.
                windowStat.addValue(dbmToMilliwatt(s.rssi));
            }

            avgRssi = milliwattToDbm(windowStat.getMean());
        }

        // Only the newest sample's measured power is used, paired with the windowed RSSI.
        double estimatedDistance = BPBeaconSample.recomputeDistance(bpDeviceSample.measuredPower, avgRssi);

        return new DistancedBeaconSample(bpDeviceSample, avgRssi, estimatedDistance);
    }
}
