/*
 * Body for password reset, with the email plus the configured scope id read at construction.
 */
package com.brivemex.sdk.api.services.authentication.request;

import com.brivemex.sdk.api.JWSdkAPI;

public class ResetPassword {

    private String email;
    private String scope = JWSdkAPI.INSTANCE.getConfiguration().getScope().getId();

    public ResetPassword(String email) {
        this.email = email;
    }
}
