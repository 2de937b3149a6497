/*
 * Request body serialised by Gson, which takes the JSON keys identifier and password from the
 * field names; null fields are left out of the JSON.
 */
package com.brivemex.sdk.api.services.authentication.request;

/**
 * Gson body for a log-in with identifier (e-mail) and password.
 */
@SuppressWarnings("unused")
public class Login {

    private String identifier;
    private String password;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
