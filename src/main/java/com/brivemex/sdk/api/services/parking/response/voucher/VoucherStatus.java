/*
 * Voucher states, each carrying a string value equal to its constant name, so PRINTED.getValue()
 * returns "PRINTED".
 */
package com.brivemex.sdk.api.services.parking.response.voucher;

public enum VoucherStatus {
    PRINTED("PRINTED"),
    EXPIRED("EXPIRED"),
    USED("USED");

    private final String value;

    private VoucherStatus(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

}
