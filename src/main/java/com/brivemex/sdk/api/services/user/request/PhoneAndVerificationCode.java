/*
 * Request body adding an immutable phone number to the verification code held by VerificationCode;
 * both are fixed at construction.
 */
package com.brivemex.sdk.api.services.user.request;

public class PhoneAndVerificationCode extends VerificationCode {
    private final String phoneNumber;

    public PhoneAndVerificationCode(String phoneNumber, String verificationCode) {
        super(verificationCode);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
