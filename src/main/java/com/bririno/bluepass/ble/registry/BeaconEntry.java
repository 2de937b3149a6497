/*
 * Registry record that tags a named beacon with a display color, a lane or gate class and a group
 * number.
 */
package com.bririno.bluepass.ble.registry;

import com.bririno.bluepass.ble.BPBeaconBP;
import com.bririno.bluepass.ble.BeaconIdentifier;

public class BeaconEntry extends BeaconIdentifier {
    public enum BeaconColor {
        PURPLE,
        GREEN,
        BLUE,
    }

    public BeaconColor color;
    public BPBeaconBP.BeaconClass kind;
    /**
     * In the registry, each group number pairs one lane beacon with one gate beacon of the same
     * color.
     */
    public int group;

    public BeaconEntry(String name, BeaconColor color, BPBeaconBP.BeaconClass kind, int group) {
        super(name);

        this.color = color;
        this.kind = kind;
        this.group = group;
    }
}
