/*
 * Registry record that tags a named beacon with a single-letter label, a lane or gate class and a
 * group number.
 */
package com.bririno.bluepass.ble.registry;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BeaconIdentifier;

public class LabeledBeacon extends BeaconIdentifier {
    public char label;
    public BPBeaconBP.BeaconClass kind;
    public short group;

    public LabeledBeacon(String name, char label, BPBeaconBP.BeaconClass kind, short group) {
        super(name);

        this.label = label;
        this.kind = kind;
        this.group = group;
    }
}
