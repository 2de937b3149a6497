/*
 * Builds fixed lookup tables of known beacons keyed by their name strings. There are two tables:
 * one tags beacons by color and one by letter label. Both pair lane and gate beacons into groups 0
 * and 1. Every call builds a new map, so callers may modify their copy without affecting later
 * calls.
 */
package com.bririno.bluepass.ble.registry;

import com.bririno.bluepass.ble.BPBeaconBP;

import java.util.HashMap;

public class BeaconRegistry {
    /**
     * Group 0 is blue and group 1 is green, and each group has one lane and one gate.
     */
    static public HashMap<String, BeaconEntry> createColorBeacons() {
        HashMap<String, BeaconEntry> colorBeacons = new HashMap<>();
        for (BeaconEntry e : new BeaconEntry[] {
                new BeaconEntry("C9:FF:FA:14:5C:64", BeaconEntry.BeaconColor.BLUE, BPBeaconBP.BeaconClass.LANE, 0), // blue-lane
                new BeaconEntry("F7:EB:AC:3F:6C:C9", BeaconEntry.BeaconColor.BLUE, BPBeaconBP.BeaconClass.GATE, 0), // blue-gate
                new BeaconEntry("C5:54:DA:07:6C:D3", BeaconEntry.BeaconColor.GREEN, BPBeaconBP.BeaconClass.LANE, 1), // green-lane
                new BeaconEntry("FD:85:05:0D:D6:36", BeaconEntry.BeaconColor.GREEN, BPBeaconBP.BeaconClass.GATE, 1), // green-gate
        }) {
            // The key is the identifier's name; a repeated name would keep only the last entry.
            colorBeacons.put(e.beaconName, e);
        }

        return colorBeacons;
    }

    /**
     * Group 0 holds gates A and E and lanes C and D; group 1 holds gates B and F and lanes G and
     * H.
     */
    static public HashMap<String, LabeledBeacon> createLabelBeacons() {
        HashMap<String, LabeledBeacon> labelBeacons = new HashMap<>();
        for (LabeledBeacon e : new LabeledBeacon[] {
                new LabeledBeacon("5C:F3:70:65:02:8E", 'A', BPBeaconBP.BeaconClass.GATE, (short)0),
                new LabeledBeacon("5C:F3:70:67:E1:8B", 'E', BPBeaconBP.BeaconClass.GATE, (short)0),
                new LabeledBeacon("5C:F3:70:65:47:42", 'C', BPBeaconBP.BeaconClass.LANE, (short)0),
                new LabeledBeacon("5C:F3:70:67:E0:9C", 'D', BPBeaconBP.BeaconClass.LANE, (short)0),
                new LabeledBeacon("5C:F3:70:67:E1:77", 'B', BPBeaconBP.BeaconClass.GATE, (short)1),
                new LabeledBeacon("5C:F3:70:67:E1:73", 'F', BPBeaconBP.BeaconClass.GATE, (short)1),
                new LabeledBeacon("5C:F3:70:64:E6:AB", 'G', BPBeaconBP.BeaconClass.LANE, (short)1),
                new LabeledBeacon("5C:F3:70:67:E1:48", 'H', BPBeaconBP.BeaconClass.LANE, (short)1),
        }) {
            labelBeacons.put(e.beaconName, e);
        }

        return labelBeacons;
    }
}
