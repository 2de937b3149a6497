/*
 * Holds a list of secondary emails; no code here assigns it, so it may be null.
 */
package com.brivemex.sdk.api.services.user.response;

import java.util.List;

public class OtherEmailsDTO {
    private List<String> otherEmails;

    public List<String> getOtherEmails() {
        return otherEmails;
    }
}
