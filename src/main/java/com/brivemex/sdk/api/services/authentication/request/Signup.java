/*
 * Write-only request body: Gson reads the private fields by name, so each setter fills the JSON
 * key of the same name, and any left unset is omitted.
 */
package com.brivemex.sdk.api.services.authentication.request;

/**
 * Gson body for a sign-up with e-mail and password.
 */
public class Signup {

    private String email;
    private String password;
    private String firstName;
    private String lastName;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
