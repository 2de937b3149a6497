/*
 * Adds a primary email to the inherited list of other emails.
 */
package com.brivemex.sdk.api.services.user.response;

public class EmailAndOtherEmailsDTO extends OtherEmailsDTO {
    private String email;

    public String getEmail() {
        return email;
    }
}
