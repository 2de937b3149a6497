/*
 * Request body pairing a phone number with an optional pin code inherited from PinCode.
 */
package com.brivemex.sdk.api.services.user.request;

public class PhoneAndPinCode extends PinCode {
    private String phoneNumber;

    public PhoneAndPinCode(String phoneNumber, String pinCode) {
        super(pinCode);
        this.phoneNumber = phoneNumber;
    }

    /**
     * Phone-only form: it passes null to the parent, so the pin field stays null.
     */
    public PhoneAndPinCode(String phoneNumber) {
        super(null);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
