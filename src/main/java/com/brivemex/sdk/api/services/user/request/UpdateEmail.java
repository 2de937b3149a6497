/*
 * Request body carrying one email address, set at construction, with no getter.
 */
package com.brivemex.sdk.api.services.user.request;

public class UpdateEmail {
    private String email;

    public UpdateEmail(String email) {
        this.email = email;
    }
}
