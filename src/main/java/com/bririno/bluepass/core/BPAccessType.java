/*
 * Maps the access-type byte to an enum. parse returns the match for 0x01 or 0x02 and falls back to
 * TRANSIENT for any other byte, such as 0x07.
 */
package com.bririno.bluepass.core;

public enum BPAccessType {
    TRANSIENT((byte) 0x01),
    SUBSCRIPTION((byte) 0x02);

    public static BPAccessType parse(byte id) {
        for (BPAccessType dt : values())
            if (dt.code.byteValue() == id)
                return dt;

        return TRANSIENT;
    }

    private Byte code;

    private BPAccessType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }
}
