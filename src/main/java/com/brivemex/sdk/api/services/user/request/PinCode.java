/*
 * Request body holding a single pin code; PhoneAndPinCode extends it with a phone number.
 */
package com.brivemex.sdk.api.services.user.request;

public class PinCode {
    private String pinCode;

    public PinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPinCode() {
        return pinCode;
    }
}
