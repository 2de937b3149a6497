/*
 * Brand identifiers with one-byte ids 0 to 4, plus UNKNOWN, which has no id.
 */
package com.bririno.bluepass.core;

public enum BPBrandType {
    PARQUBE((byte) 0x00),
    ZEAG((byte) 0x01),
    DATAPARK((byte) 0x02),
    CTR((byte) 0x03),
    HUB((byte) 0x04),
    UNKNOWN(null);

    public Byte id;

    private BPBrandType(Byte parqubeId) {
        this.id = parqubeId;
    }

    /**
     * Takes an int, so any value outside 0 to 4, such as 7 or -1, maps to UNKNOWN rather than
     * null.
     */
    public static BPBrandType fromId(int id) {
        switch (id) {
            case 0:
                return PARQUBE;

            case 1:
                return ZEAG;

            case 2:
                return DATAPARK;

            case 3:
                return CTR;

            case 4:
                return HUB;

            default:
                return UNKNOWN;
        }
    }
}
