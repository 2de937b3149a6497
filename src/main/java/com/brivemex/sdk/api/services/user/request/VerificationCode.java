/*
 * Request body holding one verification code, fixed at construction and exposed read-only;
 * PhoneAndVerificationCode extends it.
 */
package com.brivemex.sdk.api.services.user.request;

public class VerificationCode {
    private String verificationCode;

    public VerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
