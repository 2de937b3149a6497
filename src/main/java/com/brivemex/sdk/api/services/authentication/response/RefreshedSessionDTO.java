/*
 * Session tokens returned by login and refresh: the token, the refresh token and an expiry count.
 */
package com.brivemex.sdk.api.services.authentication.response;

import java.io.Serializable;

@SuppressWarnings("unused")
public class RefreshedSessionDTO implements Serializable {

    private String token;
    private String refreshToken;
    /**
     * Stays 0 when the payload lacks this field.
     */
    private int tokenExpiresIn;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getTokenExpiresIn() {
        return tokenExpiresIn;
    }
}
