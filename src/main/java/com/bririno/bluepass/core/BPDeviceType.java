/*
 * Device types with non-contiguous one-byte ids: 0, 1, 4 and 5.
 */
package com.bririno.bluepass.core;

/**
 * Recognized device types.
 *
 */
public enum BPDeviceType {
    WAY_IN((byte) 0x00),
    WAY_OUT((byte) 0x01),
    PAYMENT_AREA_BT((byte) 0x04),
    WAY_OUT_WITH_PAYMENT_AREA_BT((byte) 0x05);


    public Byte id;

    private BPDeviceType(Byte parqubeId) {
        this.id = parqubeId;
    }

    /**
     * Ids 2, 3 and anything above 5 have no type and return null, unlike BPBrandType.fromId, which
     * falls back to UNKNOWN. Callers have to check for null.
     */
    public static BPDeviceType fromId(int id) {
        switch (id) {
            case 0:
                return WAY_IN;

            case 1:
                return WAY_OUT;

            case 4:
                return PAYMENT_AREA_BT;

            case 5:
                return WAY_OUT_WITH_PAYMENT_AREA_BT;

            default:
                return null;
        }
    }
}
